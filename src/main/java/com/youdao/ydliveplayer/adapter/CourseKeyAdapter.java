/*
 * Binds a list of CourseKey items into data-bound RecyclerView rows, loading each key's record
 * image through the shared Volley image loader and framing it with a border that marks whether the
 * key is collected. Taps on the image and on the collect view go to an optional CourseKeyFragment
 * listener: the image reports the key's seek time, the collect view reports the row position and
 * the key. setCourseKeys replaces the data and refreshes every row. setLandScape only stores a
 * flag that later binds copy into each row.
 */
package com.youdao.ydliveplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.device.YDDevice;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.databinding.FragmentCourseKeyItemBinding;
import com.youdao.ydliveplayer.fragment.CourseKeyFragment;
import com.youdao.ydliveplayer.model.CourseKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程提要页适配器
 */
public class CourseKeyAdapter extends RecyclerView.Adapter<CourseKeyAdapter.CourseKeyViewHolder> {

    private Context mContext = null;

    private List<CourseKey> mCourseKeys = null;

    private CourseKeyFragment.OnKeyFrameClickListener mKeyFrameClickListener = null;

    /**
     * Copied into every row binding during bind; setting it calls no notify method, so rows
     * already on screen keep the old value until they are rebound.
     */
    private boolean landScape;

    public CourseKeyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CourseKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseKeyViewHolder(FragmentCourseKeyItemBinding.inflate(LayoutInflater.from(mContext),
                parent, false));
    }

    @Override
    public void onBindViewHolder(CourseKeyViewHolder holder, final int position) {

        final FragmentCourseKeyItemBinding itemBinding = holder.getKeyItemBinding();

        // The list is non-null here because getItemCount returns 0 while it is null, so no row is
        // ever bound without data.
        final CourseKey courseKey = mCourseKeys.get(position);
        itemBinding.setCourseKey(courseKey);

        itemBinding.setLandScape(landScape);

        itemBinding.ivCourseKey.setDefaultImageResId(R.drawable.key_default);
        itemBinding.ivCourseKey.setErrorImageResId(R.drawable.key_default);
        itemBinding.ivCourseKey.setImageUrl(courseKey.getRecordImgUrl(), VolleyManager.getInstance().getImageLoader());

        // Collected keys get a green border of width 1, the rest a gray border of width 0.5, so
        // the two states differ in both color and thickness.
        if (courseKey.isCollected()) {
            itemBinding.ivCourseKey.setBorderColor(R.color.key_collect_green);
            itemBinding.ivCourseKey.setBorderWidth(1);
        } else {
            itemBinding.ivCourseKey.setBorderColor(R.color.key_collect_gray);
            itemBinding.ivCourseKey.setBorderWidth(0.5f);
        }

        // A new listener is attached on each bind, replacing the one from the key this recycled
        // view showed before; with no listener set, the tap does nothing.
        itemBinding.ivCourseKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mKeyFrameClickListener != null) {
                    mKeyFrameClickListener.onPreviewClick(courseKey.getSeekTime());
                }
            }
        });

        itemBinding.tvCourseKeyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mKeyFrameClickListener != null) {
                    mKeyFrameClickListener.onMarkClick(position, courseKey);
                }

            }
        });

        // Only the last row gets 20dp of bottom padding. The else branch clears it, because a
        // recycled view may have been the last row earlier.
        if (position == getItemCount() - 1) {
            itemBinding.rlKeyItemRoot.setPadding(0, 0, 0, YDDevice.dip2px(mContext, 20));
        } else {
            itemBinding.rlKeyItemRoot.setPadding(0, 0, 0, 0);
        }

    }

    @Override
    public int getItemCount() {
        return mCourseKeys == null ? 0 : mCourseKeys.size();
    }

    public void setCourseKeys(List<CourseKey> courseKeys) {
        this.mCourseKeys = courseKeys;
        notifyDataSetChanged();
    }

    public List<CourseKey> getCourseKeys() {
        // When no list has been set, a new empty list is returned so callers never get null; it is
        // not stored, so adding to it does not reach the adapter.
        return mCourseKeys != null ? mCourseKeys : new ArrayList<CourseKey>();
    }

    public void setKeyFrameClickListener(CourseKeyFragment.OnKeyFrameClickListener keyFrameClickListener) {
        this.mKeyFrameClickListener = keyFrameClickListener;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    /**
     * Keeps the inflated binding so bind code can reach the row's views directly.
     */
    static class CourseKeyViewHolder extends RecyclerView.ViewHolder {

        private FragmentCourseKeyItemBinding mKeyItemBinding = null;

        CourseKeyViewHolder(FragmentCourseKeyItemBinding keyItemBinding) {
            super(keyItemBinding.getRoot());
            this.mKeyItemBinding = keyItemBinding;
        }

        FragmentCourseKeyItemBinding getKeyItemBinding() {
            return mKeyItemBinding;
        }
    }
}
