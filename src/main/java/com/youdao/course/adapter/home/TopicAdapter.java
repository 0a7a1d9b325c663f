/*
 * Adapts a list of topics into RecyclerView rows built from the item_topic layout. Each bound row
 * gets its TopicInfo through data binding, loads the cover image with Volley's shared image
 * loader, and opens the course list for that topic's category id and page when the cover is
 * tapped.
 */
package com.youdao.course.adapter.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ItemTopicBinding;
import com.youdao.course.model.discovery.TopicInfo;
import com.youdao.ydinternet.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TopicInfo> data = new ArrayList<>();
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        // The parent's context is kept so the click listeners below can start the course list
        // activity.
        mContext = parent.getContext();
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicInfo topicInfo = null;
        // If position is past the list's end, topicInfo stays null and the holder keeps whatever
        // it last showed.
        if (data.size() > position)
            topicInfo = data.get(position);

        if (topicInfo != null) {
            ((TopicHolder) holder).getBinding().setTopic(topicInfo);

            ((TopicHolder) holder).getBinding().ivTopicCover.setImageUrl(topicInfo.getModImg(), VolleyManager.getInstance().getImageLoader());

            // The anonymous listener can only capture a final local, hence this copy.
            final TopicInfo info = topicInfo;
            ((TopicHolder) holder).getBinding().ivTopicCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext != null)
                        IntentManager.startCourseListActivity(mContext, info.getCategoryId(), info.getPage());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // After setData(null), this returns zero rows.
        return data != null ? data.size() : 0;
    }

    public void setData(List<TopicInfo> topics) {
        // The caller's list object is stored itself, so later changes to it appear on the next
        // bind.
        data = topics;
    }

    class TopicHolder extends RecyclerView.ViewHolder {
        private ItemTopicBinding binding;

        public TopicHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder and reused on every bind.
            binding = DataBindingUtil.bind(itemView);
        }

        public ItemTopicBinding getBinding() {
            return binding;
        }
    }
}
