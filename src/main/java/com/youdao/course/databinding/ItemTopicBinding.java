/*
 * Binds a TopicInfo to a row whose text view shows the topic's modName. The cover image view is
 * only exposed by id for callers to fill. setTopic stores the value, sets bit 0x1 in mDirtyFlags
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the
 * flags under the lock and, when either bit is set, writes the text. The static inflate and bind
 * methods check the root tag and end in the constructor, which maps the views and schedules the
 * first bind.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.discovery.TopicInfo;

public class ItemTopicBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover image is mapped by id, at slot 2. It has no binding expression, so the
     * constructor does not clear its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_topic_cover, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView modName;
    @NonNull
    public final com.youdao.ydimage.YDNetworkImageView ivTopicCover;
    // variables
    @Nullable
    private TopicInfo mTopic;

    public ItemTopicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, modName at 1 and the cover at 2. The count must be greater than
        // the highest index.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivTopicCover = (com.youdao.ydimage.YDNetworkImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.modName = (android.widget.TextView) bindings[1];
        this.modName.setTag(null);
        setRootTag(root);
        // Marks all dirty so the first pass writes the text even if setTopic is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it. Mask 0x3 in executeBindings covers this bit,
                // so a full invalidation rewrites the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.topic is the id setTopic passes to notifyPropertyChanged. Other ids return false.
        if (BR.topic == variableId) {
            // A value that is not a TopicInfo throws ClassCastException. null is accepted and
            // empties the text.
            setTopic((TopicInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopic(@Nullable TopicInfo Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            // ORed so that a pending full-invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topic);
        super.requestRebind();
    }
    @Nullable
    public TopicInfo getTopic() {
        return mTopic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that races with this pass set new bits for the
            // next pass instead of losing them.
            mDirtyFlags = 0;
        }
        java.lang.String topicModName = null;
        com.youdao.course.model.discovery.TopicInfo topic = mTopic;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null topic leaves topicModName null, so the text view is emptied.
                if (topic != null) {
                    // read topic.modName
                    topicModName = topic.getModName();
                }
        }
        // Uses the same mask 0x3, so the text is rewritten on every set of the topic, even when
        // the value is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modName, topicModName);
        }
    }
    @NonNull
    public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTopicBinding)android.databinding.DataBindingUtil.<ItemTopicBinding>inflate(inflater, R.layout.item_topic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent. bind then requires the root's tag to be this layout's marker
        // string.
        return bind(inflater.inflate(R.layout.item_topic, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTopicBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws RuntimeException, so bind must be given this
        // layout's root view.
        if (!"layout/item_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
