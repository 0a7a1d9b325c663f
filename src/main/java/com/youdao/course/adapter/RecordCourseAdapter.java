/*
 * Shows a two-level expandable list of schedule entries. Each group is a ScheduleInfo whose
 * sub-list supplies the child rows, and each child carries a lesson. In download mode, a child
 * with record info looks up its local download record by the record's download url and shows
 * either a downloaded label or a checkbox with the video size. Outside download mode, only the
 * go-to-player view shows. Checkbox clicks update the shared selectedCount and each lesson's
 * checked flag, then send messages through the selection handler so the host can switch its
 * select-all label and enable or disable its button. Data, mode, totalCount and the handler all
 * come from setters.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.Utils;
import com.youdao.course.fragment.course.CourseDownloadFragment;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordCourseAdapter extends BaseExpandableListAdapter {

	/**
	 * Starts as an empty list, so the group count is 0 before setData. setData may store null,
	 * which the two count methods report as 0, but getGroup and getChild read it directly.
	 */
	private List<ScheduleInfo> data = new ArrayList<>();
	private Context mContext;
	private List<TeacherInfo> teacherInfoList;
	private Handler mSelectionHandler;
	/**
	 * Counts checked rows. It changes only through checkbox clicks or setSelectedCount and is
	 * never recomputed from the lessons' checked flags.
	 */
	private int selectedCount;
	/**
	 * Set by the host. When selectedCount reaches it, the click handler treats every row as
	 * checked.
	 */
	private int totalCount;
	private String courseTitle;
	private boolean isDownloadMode;

	public RecordCourseAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getGroupCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null entry in data counts as a group with no children.
		return data != null && data.get(groupPosition) != null ? data.get(groupPosition).getSubList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getSubList().get(childPosition);
	}

	/**
	 * Ids are plain positions, so child ids repeat across groups; hasStableIds returns false to
	 * match.
	 */
	@Override
	public long getGroupId(int groupPosition) {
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

	private class HeaderHolder {
		TextView title;
		ImageView indicator;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		// Holder pattern: the view lookups are done once on inflation and kept in the view's tag,
		// and recycled views get them back through getTag.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.record_lesson_header, null);
			holder = new HeaderHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_header_title);
			holder.indicator = (ImageView) convertView.findViewById(R.id.iv_expand);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		holder.title.setText(((ScheduleInfo)getGroup(groupPosition)).getTitle());

		// The fold image marks an expanded group and unfold marks a collapsed one.
		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.fold);
		} else {
			holder.indicator.setImageResource(R.drawable.unfold);
		}
		return convertView;
	}

	private class ChildHolder {
		TextView title;
		TextView duration;
		TextView videoSize;
		CheckBox checkBox;
		TextView goToPlayer;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// The child is itself a ScheduleInfo, and its lesson supplies the duration and the record
		// info used below.
		final ScheduleInfo scheduleInfo = (ScheduleInfo) getChild(groupPosition, childPosition);

		LessonInfo lessonInfo = scheduleInfo.getLesson();

		final ChildHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.record_lesson_item, null);
			holder = new ChildHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_video_name);
			holder.duration = (TextView) convertView.findViewById(R.id.tv_video_duration);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_download);
			holder.goToPlayer = (TextView) convertView.findViewById(R.id.tv_go_activity_player);
			holder.videoSize = (TextView)convertView.findViewById(R.id.tv_download_size);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		holder.title.setText(((ScheduleInfo)getChild(groupPosition, childPosition)).getTitle());

		// Rows are recycled, so every branch sets the visibility of all three views; otherwise a
		// reused view would keep the previous row's state.
		if (isDownloadMode) {



			if (lessonInfo.getRecordInfo() != null) {

				CourseDownload courseDownload = DownloadDBUtils.getCourseHasDownloadedByUrl(mContext, lessonInfo.getRecordInfo().getDownloadUrl());
				// A row counts as downloaded when the record is marked downloaded and it either
				// has no local uri or the file at that uri exists. The lesson's record info is
				// then flagged as downloaded to match.
				if (courseDownload != null && courseDownload.isDownloaded() && (StringUtils.isEmpty(courseDownload.getLocalFileUri()) || FileUtils.existFileFromUri(courseDownload.getLocalFileUri()))) {
					holder.videoSize.setVisibility(View.GONE);
					holder.checkBox.setVisibility(View.GONE);
					holder.goToPlayer.setVisibility(View.VISIBLE);
					holder.goToPlayer.setText(R.string.downloaded);
					lessonInfo.getRecordInfo().setDownloaded(true);
				} else {
					// The record says downloaded but its file is gone. The record's and the
					// lesson's flags and the uri are cleared and saveCourse is called for the
					// lesson, so the row offers download again.
					if (courseDownload != null && courseDownload.isDownloaded()) {
						courseDownload.setLocalFileUri(null);
						courseDownload.setDownloaded(false);
						lessonInfo.getRecordInfo().setDownloaded(false);
						DownloadDBUtils.saveCourse(mContext, lessonInfo, null);
					}
					holder.videoSize.setVisibility(View.VISIBLE);
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.goToPlayer.setVisibility(View.GONE);
				}

				// The check state is restored from the lesson flag on each bind, so a recycled
				// checkbox does not carry over another row's state.
				if (scheduleInfo.getLesson().getDownloadChecked()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// The size text is set whether or not the size view ended up visible.
				holder.videoSize.setText(Utils.readableFileSize(scheduleInfo.getLesson().getRecordInfo().getSize()));
			} else {
				// A lesson without record info shows none of the three views.
				holder.videoSize.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.GONE);
				holder.goToPlayer.setVisibility(View.GONE);
			}

		} else {
			// Outside download mode, only the go-to-player view is visible.
			holder.videoSize.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.goToPlayer.setVisibility(View.VISIBLE);
		}

		holder.duration.setText(lessonInfo.getDuration());


		// A new listener is attached on every bind, capturing this row's scheduleInfo and holder,
		// and it replaces the one left on a recycled view. It reads isChecked after the click has
		// already toggled the box.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean isChecked = holder.checkBox.isChecked();
				if (isChecked) {
					selectedCount++;
					scheduleInfo.getLesson().setDownloadChecked(true);
				} else {
					selectedCount--;
					scheduleInfo.getLesson().setDownloadChecked(false);
				}

				if (mSelectionHandler != null) {
					// With totalCount 5, checking the fifth row gives 5, which sends
					// SHOW_UN_SELECT_ALL and ENABLE_BUTTON. Unchecking one gives 4, which sends
					// only ENABLE_BUTTON. Unchecking down to 0 sends SHOW_SELECT_ALL and
					// DISABLE_BUTTON.
					if (selectedCount == 0) {
						mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_SELECT_ALL);
						mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.DISABLE_BUTTON);
					} else if (selectedCount == totalCount) {
						mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_UN_SELECT_ALL);
						mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.ENABLE_BUTTON);
					} else if (selectedCount > 0) {
						mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.ENABLE_BUTTON);
					}

				}
			}
		});


		return convertView;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * Overrides the click counter, which nothing else keeps in step with the lessons' checked
	 * flags.
	 */
	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public List<ScheduleInfo> getData() {
		return data;
	}

	/**
	 * Stores the list as given, so later changes to it show up once the list is redrawn. Null is
	 * accepted by the count methods.
	 */
	public void setData(List<ScheduleInfo> data) {
		this.data = data;
	}

	public List<TeacherInfo> getTeacherInfoList() {
		return teacherInfoList;
	}

	public void setTeacherInfoList(List<TeacherInfo> teacherInfoList) {
		this.teacherInfoList = teacherInfoList;
	}

	public boolean isDownloadMode() {
		return isDownloadMode;
	}

	/**
	 * Takes effect for rows bound after the call.
	 */
	public void setIsDownloadMode(boolean isDownloadMode) {
		this.isDownloadMode = isDownloadMode;
	}

	public void setmSelectionHandler(Handler mSelectionHandler) {
		this.mSelectionHandler = mSelectionHandler;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
}
