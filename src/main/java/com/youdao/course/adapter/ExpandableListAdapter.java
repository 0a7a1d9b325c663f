/*
 * Shows a course schedule as one flat RecyclerView list in which each HEADER item is followed by
 * its run of CHILD_CHAPTER and CHILD_LESSON items. Each item's type is its view type, which picks
 * the layout in onCreateViewHolder. Clicking a header collapses it by moving the run of child
 * items after it out of data into the header's invisibleChildren, and clicking again puts them
 * back in the same order; a null invisibleChildren means the header is expanded. The data list
 * passed in is changed in place, and the matching range notifications keep the RecyclerView in
 * step.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.course.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> data;
    public static final int HEADER = 0;
    public static final int CHILD_CHAPTER = 1;
    public static final int CHILD_LESSON = 2;

    public ExpandableListAdapter(List<Item> data) {
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        RecyclerView.ViewHolder holder = null;
        RecyclerView.ViewHolder viewController = null; // ListHeaderViewHolder or ListChapterViewHolder ...
        // Only the three type constants are handled; any other type leaves the holder null.
        switch (viewType) {
            case HEADER:
                view = inflater.inflate(R.layout.view_course_schedule_header, parent, false);
                viewController = new ListHeaderViewHolder(view);
                holder = viewController;
                break;
            case CHILD_CHAPTER:
                view = inflater.inflate(R.layout.view_course_schedule_chapter, parent, false);
                viewController = new ListChapterViewHolder(view);
                holder = viewController;
                break;
            case CHILD_LESSON:
                view = inflater.inflate(R.layout.view_course_schedule_lesson, parent, false);
                viewController = new ListLessonViewHolder(view);
                holder = viewController;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                final ListHeaderViewHolder headerController = (ListHeaderViewHolder) holder;
                // Kept so the click handler looks up the header's current index with indexOf,
                // since collapsing or expanding earlier headers shifts positions after this bind.
                headerController.refferalItem = item;
                headerController.headerTitle.setText(item.text);
                // A null list means expanded and shows the unfold icon; a non-null list means
                // collapsed and shows the fold icon.
                if (item.invisibleChildren == null) {
                    headerController.expandToggle.setImageResource(R.drawable.unfold);
                } else {
                    headerController.expandToggle.setImageResource(R.drawable.fold);
                }
                headerController.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {

                                item.invisibleChildren = new ArrayList<Item>();
                                int count = 0;
                                int pos = data.indexOf(headerController.refferalItem);
                                // Moves the children that follow the header until the next header
                                // or the end of data; for [H, C, L, L, H2] with the header at 0,
                                // three items are moved and count is 3.
                                while (data.size() > pos + 1 && (data.get(pos + 1).type == CHILD_CHAPTER || data.get(pos + 1).type == CHILD_LESSON)) {
                                    item.invisibleChildren.add(data.remove(pos + 1));
                                    count++;
                                }
                                // Items from pos + 1 to pos + count were removed, matching the
                                // moved run.
                                notifyItemRangeRemoved(pos + 1, count);
                                headerController.expandToggle.setImageResource(R.drawable.fold);

                        } else {
                            int pos = data.indexOf(headerController.refferalItem);
                            int index = pos + 1;
                            // Reinserts the hidden children in their saved order right after the
                            // header; with the header at 0 and three children, index ends at 4, so
                            // 4 - 0 - 1 = 3 items are reported inserted.
                            for (Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            headerController.expandToggle.setImageResource(R.drawable.unfold);
                            // Resetting to null marks the header expanded for the next click and
                            // the next bind.
                            item.invisibleChildren = null;
                        }

                        }
                });
                break;
            case CHILD_CHAPTER:
                ListChapterViewHolder chapterController = (ListChapterViewHolder) holder;
                // Chapter and lesson rows only show their text and take no clicks.
                chapterController.itemTitle.setText(data.get(position).text);
                break;
            case CHILD_LESSON:
                ListLessonViewHolder lessonController = (ListLessonViewHolder) holder;
                lessonController.itemTitle.setText(data.get(position).text);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public ImageView expandToggle;
        /**
         * The header item this holder was last bound to, read at click time.
         */
        public Item refferalItem;
        public View headerLayout;

        public ListHeaderViewHolder(View itemView) {

            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.tv_header_title);
            expandToggle = (ImageView) itemView.findViewById(R.id.iv_expand);
            headerLayout = itemView.findViewById(R.id.header_layout);
        }
    }

    private static class ListChapterViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;

        public ListChapterViewHolder(View itemView) {

            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.course_schedule_chapter_tv);
        }
    }

    private static class ListLessonViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;

        public ListLessonViewHolder(View itemView) {

            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.tv_course_schedule_lesson_title);
        }
    }

    /**
     * One row of the flat list: its type decides layout and role, and only a collapsed HEADER uses
     * invisibleChildren.
     */
    public static class Item {

        public int type;
        public String text;
        /**
         * Null while expanded; while collapsed, holds the children removed from data in their
         * original order.
         */
        public List<Item> invisibleChildren;

        /**
         * Leaves type at 0, which equals HEADER, and text and invisibleChildren null.
         */
        public Item() {
        }

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }
}
