/*
 * Backs an expandable list where each group row is a course and its child rows are that course's
 * lessons, found in childListMap by the group's course id. Callers supply data through
 * setTitleList, setChildListMap and setDownloadItemMap. The isDownloading and isEditing flags then
 * decide how rows are drawn: progress and pause or resume while downloading, play or expired
 * otherwise, and checkboxes while editing. Selection lives in three places that selectGroup,
 * selectChild and clearSelection keep in step: each item's selected flag, selectMap keyed by
 * download URL, and titleSelectCountMap holding a per-course count. Each group checkbox icon comes
 * from comparing that count with the course's lesson count.
 */
package com.youdao.course.adapter.download;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.AdapterDownloadItemBinding;
import com.youdao.course.databinding.AdapterDownloadTitleBinding;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadNewAdapter extends BaseExpandableListAdapter {

    /**
     * Used only by the pause and resume handlers on child rows. When null, tapping the button does
     * nothing.
     */
    private DownloadManager mDownloadManager;

    /**
     * Group rows in display order. It stays null until setTitleList is called, and getGroupCount
     * reports 0 while it is null or empty.
     */
    private ArrayList<CourseDownload> titleList;

    /**
     * Lesson rows keyed by the group's course id. A course with no entry here shows no children.
     */
    private Map<String, ArrayList<CourseDownload>> childListMap = new HashMap<>();

    /**
     * Download state keyed by download URL. It supplies progress bytes, status, the id for pause
     * and resume, and the local file path used for playback.
     */
    private Map<String, DownloadManagerData> downloadItemMap = new HashMap<>();

    private boolean isEditing;

    private boolean isDownloading;

    /**
     * Selected lessons keyed by download URL, so selecting the same lesson twice still leaves one
     * entry. getSelectMap hands out this same map.
     */
    private Map<String, CourseDownload> selectMap = new HashMap<>();

    /**
     * Selected-lesson count per course id, which drives the group checkbox. For example, a course
     * with 3 lessons and 2 selected stores 2, and the group shows the partial icon.
     */
    private Map<String, Integer> titleSelectCountMap = new HashMap<>();

    public DownloadNewAdapter(DownloadManager downloadManager) {
        this.mDownloadManager = downloadManager;
    }

    @Override
    public int getGroupCount() {
        return titleList != null && titleList.size() > 0 ? titleList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 rather than throwing when there are no titles, the position is past the end,
        // or the course has no child list.
        return titleList != null && titleList.size() > groupPosition && childListMap.get(titleList.get(groupPosition).getCourseId()) != null ? childListMap.get(titleList.get(groupPosition).getCourseId()).size() : 0;
    }

    @Override
    public CourseDownload getGroup(int groupPosition) {
        return titleList.get(groupPosition);
    }

    @Override
    public CourseDownload getChild(int groupPosition, int childPosition) {
        // Callers should pass only positions covered by getChildrenCount, because the child list
        // is fetched without a null check.
        return childListMap.get(titleList.get(groupPosition).getCourseId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids shift whenever the lists
        // are replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupHolder groupHolder = null;

        // A recycled view keeps its binding in the view tag, so each view is inflated and bound
        // only once.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_download_title, null);
            groupHolder = new GroupHolder();
            groupHolder.binding = DataBindingUtil.bind(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }

        final CourseDownload courseDownload = getGroup(groupPosition);
        groupHolder.binding.setTitle(courseDownload);
        if (isEditing) {
            groupHolder.binding.downloadCheckbox.setVisibility(View.VISIBLE);

            int count = 0;
            Integer countInt = titleSelectCountMap.get(courseDownload.getCourseId());
            if (countInt != null)
                count = countInt;

            // Three icon states follow from the stored count. For a course with 3 lessons, a count
            // of 0 shows unselected, 1 or 2 shows partial, and 3 or more shows fully selected.
            if (count == 0) {
                groupHolder.binding.downloadCheckbox.setButtonDrawable(R.drawable.cb_download_unselected);
            } else {
                ArrayList<CourseDownload> child = childListMap.get(courseDownload.getCourseId());
                if (child != null) {
                    if (count >= child.size()) {
                        groupHolder.binding.downloadCheckbox.setButtonDrawable(R.drawable.cb_download_select);
                    } else {
                        groupHolder.binding.downloadCheckbox.setButtonDrawable(R.drawable.cb_download_partial_select);
                    }
                }
            }
        } else {
            groupHolder.binding.downloadCheckbox.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        ChildHolder childHolder = null;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_download_item, null);
            childHolder = new ChildHolder();
            childHolder.binding = DataBindingUtil.bind(view);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }

        final CourseDownload child = getChild(groupPosition, childPosition);
        // May be null. In that case a downloading row sets no progress, no button listener and no
        // status-driven label.
        final DownloadManagerData downloadManagerData = downloadItemMap.get(child.getDownloadUrl());

        childHolder.binding.setCourse(child);
        childHolder.binding.setIsDownloading(isDownloading);
        childHolder.binding.setDownload(downloadManagerData);

        if (isDownloading) {
            if (downloadManagerData != null) {
                childHolder.binding.downloadProgress.setProgress(getProgressValue(downloadManagerData.getCurrentByte(), downloadManagerData.getTotalByte()));

                // While editing, the listener is removed so the button cannot pause or resume.
                // Without this, a recycled view would keep the handler from its previous row.
                if (!isEditing) {
                    childHolder.binding.tvBtnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDownloadManager != null) {
                                // The item's downloading flag is flipped before the manager call,
                                // and notifyDataSetInvalidated redraws the list. An
                                // IllegalArgumentException from the manager is only printed, and
                                // the flag keeps its new value.
                                if (child.isDownloading()) {
                                    try {
                                        child.setDownloading(false);
                                        mDownloadManager.pauseDownload(downloadManagerData.getId());
                                        notifyDataSetInvalidated();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        child.setDownloading(true);
                                        mDownloadManager.resumeDownload(downloadManagerData.getId());
                                        notifyDataSetInvalidated();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    childHolder.binding.tvBtnPlay.setOnClickListener(null);
                }

                // The flag follows the manager's status only when that status has changed since
                // the last bind, so a tap is not undone on every redraw. Example: lastStatus is
                // RUNNING and the user pauses, so the flag is false. The next bind still sees
                // RUNNING, which matches lastStatus, so the flag stays false.
                if (child.getLastStatus() != downloadManagerData.getStatus()) {
                    if (downloadManagerData.getStatus() == DownloadManager.STATUS_RUNNING) {
                        child.setDownloading(true);
                    } else {
                        child.setDownloading(false);
                    }
                    child.setLastStatus(downloadManagerData.getStatus());
                }

                // Both branches set the same colours and background; only the label differs,
                // showing pause while running and resume otherwise.
                if (child.isDownloading()) {
                    childHolder.binding.downloadSubtitle.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_text_black));
                    childHolder.binding.tvBtnPlay.setText(R.string.pause_download);
                    childHolder.binding.tvBtnPlay.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_text_black));
                    childHolder.binding.tvBtnPlay.setBackgroundResource(R.drawable.shape_gray_oval_corner_rect);
                } else {
                    childHolder.binding.downloadSubtitle.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_text_black));
                    childHolder.binding.tvBtnPlay.setText(R.string.resume_download);
                    childHolder.binding.tvBtnPlay.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_text_black));
                    childHolder.binding.tvBtnPlay.setBackgroundResource(R.drawable.shape_gray_oval_corner_rect);
                }

            }
        } else {
            // A non-downloading row never shows the progress bar. An expireTime of 0 means the
            // lesson never expires; otherwise it is compared with the current timestamp.
            childHolder.binding.downloadProgress.setVisibility(View.GONE);
            if (child.getExpireTime() != 0
                    && DateUtils.getNowTimestamp() > child.getExpireTime()) {
                // An expired lesson shows the expiry tag, greys out the subtitle, and swaps the
                // button to a fixed text label on a white background.
                childHolder.binding.tvExpire.setVisibility(View.VISIBLE);
                childHolder.binding.downloadSubtitle.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_disabled_gray));
                childHolder.binding.tvBtnPlay.setText("无法播放");
                childHolder.binding.tvBtnPlay.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_disabled_gray));
                childHolder.binding.tvBtnPlay.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.white));
            } else {
                // These views are reset in every branch because recycled rows would otherwise keep
                // the expired styling.
                childHolder.binding.tvExpire.setVisibility(View.GONE);
                childHolder.binding.downloadSubtitle.setTextColor(viewGroup.getContext().getResources().getColor(R.color.download_text_black));
                childHolder.binding.tvBtnPlay.setText("播放");
                childHolder.binding.tvBtnPlay.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_green));
                childHolder.binding.tvBtnPlay.setBackgroundResource(R.drawable.shape_green_oval_corner_rect);
            }
        }

        // The checkbox is set from the item's selected flag on every bind, since recycled views
        // keep their old checked state.
        if (isEditing) {
            childHolder.binding.downloadCheckbox.setVisibility(View.VISIBLE);
            if (child.isSelected()) {
                childHolder.binding.downloadCheckbox.setChecked(true);
            } else {
                childHolder.binding.downloadCheckbox.setChecked(false);
            }
        } else {
            childHolder.binding.downloadCheckbox.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        public AdapterDownloadTitleBinding binding;
    }

    private class ChildHolder {
        public AdapterDownloadItemBinding binding;
    }

    /**
     * Gives a whole percentage by multiplying by 100 before the integer division. For example, 250
     * of 1000 bytes gives 25000 / 1000 = 25. A total of 0 or below returns 0, which avoids
     * dividing by zero.
     */
    public int getProgressValue(long currentBytes, long totalBytes) {
        return totalBytes <= 0 ? 0 : (int) (currentBytes * 100 / totalBytes);
    }

    public void clearSelection() {
        // The selected items are unflagged before the maps are cleared.
        if (selectMap != null) {
            for (CourseDownload temp : selectMap.values()) {
                temp.setSelected(false);
            }
            selectMap.clear();
        }

        if (titleSelectCountMap != null) {
            titleSelectCountMap.clear();
        }
    }

    public Map<String, CourseDownload> getSelectMap() {
        return selectMap;
    }

    /**
     * Like the other setters, this only swaps a reference and does not notify the list. Redrawing
     * needs a separate notifyDataSetChanged call.
     */
    public void setTitleList(ArrayList<CourseDownload> titleList) {
        this.titleList = titleList;
    }

    public void setChildListMap(Map<String, ArrayList<CourseDownload>> childListMap) {
        this.childListMap = childListMap;
    }

    public void setDownloadItemMap(Map<String, DownloadManagerData> downloadItemMap) {
        this.downloadItemMap = downloadItemMap;
    }

    /**
     * Both mode flags are read during the next bind, so changing them takes effect only after the
     * list refreshes.
     */
    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        this.isEditing = editing;
    }

    /**
     * Toggles a whole course. If the stored count already covers every lesson, all lessons are
     * deselected, removed from selectMap, and the count is set to 0. Otherwise all lessons are
     * selected and added, and the count becomes the lesson count. Example: 3 lessons with 1
     * selected become all 3 selected, and a second call clears them to 0.
     */
    public void selectGroup(int grouPosition) {

        CourseDownload courseDownload = getGroup(grouPosition);
        ArrayList<CourseDownload> childList = childListMap.get(courseDownload.getCourseId());

        if (titleSelectCountMap.get(courseDownload.getCourseId()) != null && titleSelectCountMap.get(courseDownload.getCourseId()) >= childList.size()) {
            courseDownload.setSelected(false);
            if (childList != null) {
                for (CourseDownload temp : childList) {
                    temp.setSelected(false);
                    if (selectMap.containsKey(temp.getDownloadUrl()))
                        selectMap.remove(temp.getDownloadUrl());
                }
                titleSelectCountMap.put(courseDownload.getCourseId(), 0);
            }
        } else {
            courseDownload.setSelected(true);
            if (childList != null) {
                for (CourseDownload temp : childList) {
                    temp.setSelected(true);
                    selectMap.put(temp.getDownloadUrl(), temp);
                }
                titleSelectCountMap.put(courseDownload.getCourseId(), childList.size());
            }
        }
        notifyDataSetChanged();
    }

    public void selectChild(int grouPosition, int childPosition) {
        CourseDownload courseDownload = getChild(grouPosition, childPosition);
        // The flag is flipped first, and the branch below then reads the new value to decide
        // whether to add or remove.
        courseDownload.setSelected(!courseDownload.isSelected());

        if (courseDownload.isSelected()) {
            selectMap.put(courseDownload.getDownloadUrl(), courseDownload);
            // Keeps the course count matching the flags, so the group icon moves between
            // unselected, partial and full as lessons are tapped.
            updateSelectionOnGroup(courseDownload.getCourseId(), 1);
        } else {
            selectMap.remove(courseDownload.getDownloadUrl());
            updateSelectionOnGroup(courseDownload.getCourseId(), -1);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds updator to the stored count, treating a missing entry as 0. For example, with no entry,
     * +1 stores 1, and a later -1 stores 0.
     */
    public void updateSelectionOnGroup(String courseId, int updator) {
        int count = 0;
        Integer countInt = titleSelectCountMap.get(courseId);
        if (countInt != null) {
            count = countInt;
        }
        count += updator;
        titleSelectCountMap.put(courseId, count);
    }

    public void playChild(Context context, int grouPosition, int childPosition, String urlSuffix) {
        CourseDownload child = getChild(grouPosition, childPosition);
        DownloadManagerData data = downloadItemMap.get(child.getDownloadUrl());
        // Any missing download entry, empty path or path without a dot leads to the toast branch
        // instead of starting the player.
        String localUrl = data == null ? null : data.getLocalUri();
        int dotIndex = TextUtils.isEmpty(localUrl) ? -1 : localUrl.lastIndexOf(".");
        if (dotIndex >= 0) {
            // Swap the stored file extension for the requested one
            localUrl = localUrl.substring(0, dotIndex) + "." + urlSuffix;
            // The player gets the rebuilt local path plus the lesson title and the course and
            // lesson ids from the same child item.
            IntentManager.startPlayerActivity(context, localUrl, child.getSubLessonTitle(), child.getCourseId(), child.getLessonId());
        } else {
            Toaster.toast(context, "下载文件位置出错");
        }
    }

    public static String getSizeText(long size) {
        String sizeStr = "";
        // A negative size yields an empty string. Otherwise Android's Formatter turns the byte
        // count into short human-readable text using the application context.
        if (size >= 0) {
            sizeStr = Formatter.formatFileSize(CourseApplication.getInstance(), size);
        }
        return sizeStr;
    }

}
