/*
 * Shows announcements in a RecyclerView, one data-bound row each, with each new batch inserted at
 * the top. Each row binds its Announcement object and renders the content as HTML through the
 * shared link listener.
 */
package com.youdao.ydchatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.databinding.ViewHolderAnnouncementBinding;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementHolder> {

    private List<Announcement> mAnnouncements = null;
    private OnLinkClickListener mOnLinkClickListener = null;

    public AnnouncementAdapter() {
        mAnnouncements = new ArrayList<>();
    }

    @Override
    public AnnouncementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_holder_announcement, parent, false);
        return new AnnouncementHolder(view);
    }

    @Override
    public void onBindViewHolder(AnnouncementHolder holder, int position) {
        Announcement announcement = mAnnouncements.get(position);
        holder.viewHolderAnnouncementBinding.setAnnouncement(announcement);
        // The listener is read at bind time, so setting a new one affects only rows bound
        // afterwards.
        holder.viewHolderAnnouncementBinding.tvContent.setHtml(announcement.getContent(), mOnLinkClickListener);
    }

    @Override
    public int getItemCount() {
        return mAnnouncements == null ? 0 : mAnnouncements.size();
    }

    /**
     * A batch is prepended in its given order: existing [A] plus new [B, C] gives [B, C, A], and
     * positions 0 and 1 are announced as inserted. Null or empty input changes nothing.
     */
    public void addNewAnnouncements(List<Announcement> announcements) {
        if (announcements != null && announcements.size() > 0) {
            mAnnouncements.addAll(0, announcements);
            notifyItemRangeInserted(0, announcements.size());
        }
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }

    class AnnouncementHolder extends RecyclerView.ViewHolder {

        ViewHolderAnnouncementBinding viewHolderAnnouncementBinding;

        AnnouncementHolder(View view) {
            super(view);
            // The row is bound once here so every later onBindViewHolder can reuse the binding for
            // whatever item the holder is recycled to.
            viewHolderAnnouncementBinding = ViewHolderAnnouncementBinding.bind(view);
        }
    }
}
