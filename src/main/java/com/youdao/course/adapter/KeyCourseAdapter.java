/*
 * Shows a user's collected key points, grouped by course and then by lesson, in a grid with
 * expandable course sections. The nested `KeyCourseItem` list is flattened into
 * `lessonMultiIndexList`, where each entry names one section header, lesson title or key-point
 * tile by its indices; row count, view type and binding are all looked up from that list. Every
 * change to the data or to expand state must be followed by `generateCourseData()` (or an append
 * through `addLessonMultiIndex`) and a notify call, or rows point at stale indices. Expand state
 * is a set of course ids kept by `ExpandHelper`, loaded from preferences when the adapter is built
 * and written back only when `storeExpandedStatus()` is called.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.ViewMyKeyCourseItemBinding;
import com.youdao.course.model.key.KeyCourseItem;
import com.youdao.course.model.key.KeyCourseLessonInfo;
import com.youdao.course.model.key.KeyCourseLessonItem;
import com.youdao.course.model.live.CourseKeyModel;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class KeyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "KeyCourseAdapter";
    /**
     * View-type codes produced by `getItemViewType` from which indices of an entry are set;
     * `onCreateViewHolder` inflates one layout per code.
     */
    private final int KEY_COURSE_SECTION = 1;
    private final int KEY_COURSE_TITLE = 2;
    private final int KEY_COURSE_ITEM = 3;
    private Context mContext;
    /**
     * Built together with the adapter, so reading the saved expand state from preferences happens
     * once, at construction.
     */
    private ExpandHelper expandHelper = new ExpandHelper();
    private ArrayList<KeyCourseItem> data;
    /**
     * Row model, where adapter position p shows entry p; it is rebuilt from `data` and expand
     * state, never edited by position.
     */
    private ArrayList<LessonMultiIndex> lessonMultiIndexList = new ArrayList<>();

    public KeyCourseAdapter(Context context, GridLayoutManager layoutManager) {
        mContext = context;
        // Section headers and lesson titles ask for 3 spans and key-point tiles for 1, so in a
        // three-span grid each title fills a row and tiles sit three to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = 3;
                if (KeyCourseAdapter.this.getItemViewType(position) == KEY_COURSE_ITEM) {
                    size = 1;
                }
                return size;
            }
        });
    }

    /**
     * The adapter keeps the caller's list itself, so the removals done after un-starring also
     * change that list; no notify call is made here.
     */
    public void setData(ArrayList<KeyCourseItem> newData) {
        data = newData;
        generateCourseData();
    }

    /**
     * A first batch becomes the data list; later batches are appended one section at a time, so
     * existing row positions stay unchanged.
     */
    public void addData(ArrayList<KeyCourseItem> newData) {
        if (data == null) {
            setData(newData);
        } else {
            for (KeyCourseItem item : newData) {
                addData(item);
            }
        }
    }

    /**
     * The new section's index is the old size, and its rows are appended at the end of the row
     * list, which matches because the section is also last in `data`. The item's own expanded flag
     * is used here, not the saved expand set.
     */
    public void addData(KeyCourseItem item) {
        int i = data.size();
        data.add(item);
        addLessonMultiIndex(i, item.isExpanded());
    }

    /**
     * Rebuilds all rows from scratch, taking each section's expanded flag from the saved set so
     * the two agree. Sections with no lessons get no row at all. When `data` is null or empty the
     * old rows are left as they are.
     */
    public void generateCourseData() {
        if (data != null && data.size() > 0) {
            lessonMultiIndexList.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getLessonList().size() > 0) {
                    String courseId = data.get(i).getCourseId();
                    data.get(i).setExpanded(expandHelper.isExpanded(courseId));
                    addLessonMultiIndex(i, expandHelper.isExpanded(courseId));
                }
            }
        }
    }

    /**
     * Adds the section header, then, only if expanded, a title row and one tile row per collected
     * item for each lesson that has any. Example: section 0 expanded, lesson 0 with 2 items and
     * lesson 1 with none gives (0,-1,-1), (0,0,-1), (0,0,0), (0,0,1); lesson 1 adds nothing.
     */
    public void addLessonMultiIndex(int i, boolean isExpanded) {
        LessonMultiIndex lessonMultiIndex = new LessonMultiIndex(i, -1, -1, isExpanded);
        lessonMultiIndexList.add(lessonMultiIndex);
        if (lessonMultiIndex.isExpanded) {
            KeyCourseItem section = data.get(i);
            for (int j = 0; j < section.getLessonList().size(); j++) {
                KeyCourseLessonInfo course = section.getLessonList().get(j);
                if (course != null && course.getCollectList().size() > 0) {
                    lessonMultiIndexList.add(new LessonMultiIndex(i, j, -1));
                    for (int k = 0; k < course.getCollectList().size(); k++) {
                        lessonMultiIndexList.add(new LessonMultiIndex(i, j, k));
                    }
                }
            }
        }
    }

    public ArrayList<KeyCourseItem> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case KEY_COURSE_SECTION:
                View keyCourseSection = LayoutInflater.from(mContext).inflate(
                        R.layout.view_key_course_section_item, parent, false);
                holder = new KeyCourseSectionHolder(keyCourseSection);
                break;
            case KEY_COURSE_TITLE:
                View keyCourseTitle = LayoutInflater.from(mContext).inflate(
                        R.layout.view_key_course_title_item, parent, false);
                holder = new KeyCourseTitleHolder(keyCourseTitle);
                break;
            case KEY_COURSE_ITEM:
                View keyCourseItem = LayoutInflater.from(mContext).inflate(
                        R.layout.view_my_key_course_item, parent, false);
                holder = new KeyCourseItemHolder(keyCourseItem);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Indices are read from the row's current adapter position and captured as finals, so the
        // click handlers below use the position the row had when it was bound.
        final LessonMultiIndex lessonMultiIndex = lessonMultiIndexList.get(holder.getAdapterPosition());
        final int sectionIndex = lessonMultiIndex.sectionIndex;
        final int courseIndex = lessonMultiIndex.courseIndex;
        final int lessonIndex = lessonMultiIndex.lessonIndex;
        // A lesson index of 0 or more means a tile, a course index alone means a lesson title, and
        // neither means a section header; this order must match `getItemViewType`.
        if (lessonIndex >= 0) {
            final KeyCourseLessonInfo lessonInfo = data.get(sectionIndex).getLessonList().get(courseIndex);
            final KeyCourseLessonItem keyCourseLessonItem = lessonInfo.getCollectList().get(lessonIndex);
            // A fresh model is built on every bind; every item shown here is collected, so the
            // star state is fixed to true.
            CourseKeyModel courseKeyModel = new CourseKeyModel();
            courseKeyModel.setCollected(true);
            courseKeyModel.setCollectionTimes(0L);
            courseKeyModel.setSeekTime(keyCourseLessonItem.getSeekTime());
            courseKeyModel.setRecordImgUrl(keyCourseLessonItem.getRecordImgUrl());

            KeyCourseItemHolder keyCourseItemHolder = (KeyCourseItemHolder) holder;
            keyCourseItemHolder.viewKeyCourseItemBinding.setKey(courseKeyModel);
            keyCourseItemHolder.viewKeyCourseItemBinding.ivKeyCourseImage.setDefaultImageResId(R.drawable.live_default_bg);
            keyCourseItemHolder.viewKeyCourseItemBinding.ivKeyCourseImage.setErrorImageResId(R.drawable.live_default_bg);
            // A null URL shows the default image, so a recycled row drops its old picture.
            keyCourseItemHolder.viewKeyCourseItemBinding.ivKeyCourseImage.setImageUrl(keyCourseLessonItem.getRecordImgUrl(), VolleyManager.getInstance().getImageLoader());

            keyCourseItemHolder.viewKeyCourseItemBinding.ivKeyCourseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("courseId", data.get(sectionIndex).getCourseId());
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "MyMarkPreview", params);
                    // `&&` binds tighter than `||`, so this reads as overdue course OR (lesson
                    // expired AND expire time set). An expire time of 0 never counts as expired; a
                    // time of 5000 with the clock past 5000 does.
                    if (data.get(sectionIndex).getIsOverdue() || data.get(sectionIndex).getLessonList().get(courseIndex).getExpireTime() <= Calendar.getInstance().getTimeInMillis()
                            && data.get(sectionIndex).getLessonList().get(courseIndex).getExpireTime() != 0) {
                        Toaster.toast(mContext, R.string.key_course_expired);
                    } else {
                        // Seek time is multiplied by 1000 before being passed on, so a seek time
                        // of 12 is sent as 12000.
                        IntentManager.startLiveActivity(mContext, data.get(sectionIndex).getCourseId(),
                                data.get(sectionIndex).getLessonList().get(courseIndex).getLessonId(),
                                keyCourseLessonItem.
                                        getSeekTime() * 1000, "");

                    }

                }
            });

            keyCourseItemHolder.viewKeyCourseItemBinding.rlStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tile is removed only after the server confirms, through
                    // `parseStarLesson`; on failure nothing changes except a toast.
                    cancelLesson(lessonMultiIndex, new OnStarLessonListener() {
                        @Override
                        public void onSuccess() {
                            // If the item is no longer in the list, for example after a second
                            // tap's response, it stops here instead of rebuilding again.
                            if (!lessonInfo.getCollectList().remove(keyCourseLessonItem)) {
                                return;
                            }
                            if (lessonInfo.getCollectList().size() == 0) {
                                // A lesson left with no collected items is dropped, so its title
                                // row disappears as well.
                                data.get(sectionIndex).getLessonList().remove(lessonInfo);
                            }
                            if (data.get(sectionIndex).getLessonList().size() == 0) {
                                // The section was expanded to show this tile, so toggling here
                                // takes its id out of the expand set; the empty section is then
                                // skipped entirely by `generateCourseData`.
                                expandHelper.update(data.get(sectionIndex).getCourseId());
                            }
                            generateCourseData();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                            Toaster.toast(mContext, R.string.star_key_course_fail);
                        }
                    });
                }
            });
        } else if (courseIndex >= 0) {

            KeyCourseLessonInfo keyCourseLessonInfo = data.get(sectionIndex).getLessonList().get(courseIndex);
            KeyCourseTitleHolder keyCourseTitleHolder = (KeyCourseTitleHolder) holder;
            keyCourseTitleHolder.tvKeyCourseTitle.setText(keyCourseLessonInfo.getLessonName());
            // Shows the number of collected items in this lesson, not its position.
            keyCourseTitleHolder.tvKeyCourseNumber.setText(String.format("共%d节", keyCourseLessonInfo.getCollectList().size()));
        } else {
            final KeyCourseSectionHolder keyCourseSectionHolder = (KeyCourseSectionHolder) holder;
            keyCourseSectionHolder.rlKeyCourseSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item flag and the saved set are flipped together; `generateCourseData`
                    // then reads the flag back from the set, so both must be toggled or the row
                    // would not change.
                    boolean isExpanded = data.get(sectionIndex).isExpanded();
                    KeyCourseItem keyCourseItem = data.get(sectionIndex);
                    data.get(sectionIndex).setExpanded(!isExpanded);
                    String courseId = keyCourseItem.getCourseId();
                    expandHelper.update(courseId);
                    generateCourseData();
                    if (isExpanded) {
                        notifyDataSetChanged();
                    } else {
                        // Expanding a section not yet reviewed marks it reviewed; collapsing never
                        // does.
                        if (!keyCourseItem.getIsReview()) {
                            removeReview(keyCourseItem);
                        }
                        notifyDataSetChanged();
                    }

                }
            });

            final KeyCourseItem keyCourseItem = data.get(sectionIndex);
            boolean isExpanded = keyCourseItem.isExpanded();
            if (isExpanded) {
                keyCourseSectionHolder.ivArrow.setImageResource(R.drawable.arrow_key_course_expanded);
            } else {
                keyCourseSectionHolder.ivArrow.setImageResource(R.drawable.arrow_key_course);
            }
            // Only the first section shows the top spacer; every later one shows a divider above
            // it instead.
            if (sectionIndex == 0) {
                keyCourseSectionHolder.viewTop.setVisibility(View.VISIBLE);
                keyCourseSectionHolder.viewDivider.setVisibility(View.GONE);
            } else {
                keyCourseSectionHolder.viewTop.setVisibility(View.GONE);
                keyCourseSectionHolder.viewDivider.setVisibility(View.VISIBLE);
            }
            keyCourseSectionHolder.tvKeyCourseSection.setText(keyCourseItem.getCourseName());
            // An overdue course shows the expired icon even when it is also unreviewed; the new
            // icon appears only for courses that are not overdue.
            if (keyCourseItem.getIsOverdue()) {
                keyCourseSectionHolder.ivRemind.setVisibility(View.VISIBLE);
                keyCourseSectionHolder.ivRemind.setImageResource(R.drawable.icon_key_course_expire);
            } else if (!keyCourseItem.getIsReview()) {
                keyCourseSectionHolder.ivRemind.setVisibility(View.VISIBLE);
                keyCourseSectionHolder.ivRemind.setImageResource(R.drawable.icon_key_course_new);
            } else {
                keyCourseSectionHolder.ivRemind.setVisibility(View.GONE);
            }
        }
    }

    private void removeReview(final KeyCourseItem keyCourseItem) {
        // The flag is set locally before the request is sent, so the new badge is gone on the next
        // bind whatever the server answers; both responses are only logged.
        keyCourseItem.setIsisReview(true);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String url = String.format(HttpConsts.REMOVE_REVIEW, keyCourseItem.getCourseId());
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess");
            }

            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, "onError");
            }
        });

    }

    @Override
    public int getItemCount() {
        return lessonMultiIndexList.size();
    }

    @Override
    public int getItemViewType(int position) {
        final LessonMultiIndex lessonMultiIndex = lessonMultiIndexList.get(position);
        // Same rule as the bind branches: lesson index decides first, then course index; -1 marks
        // an unused level.
        return lessonMultiIndex.lessonIndex >= 0 ? KEY_COURSE_ITEM : (lessonMultiIndex.courseIndex >= 0 ? KEY_COURSE_TITLE : KEY_COURSE_SECTION);
    }

    /**
     * One row's address into `data`: section index, then lesson index within that section, then
     * collected-item index within that lesson, with -1 for levels the row does not reach.
     * `isExpanded` is only set on section entries.
     */
    public class LessonMultiIndex {
        private int sectionIndex;
        private int courseIndex;
        private int lessonIndex;
        private boolean isExpanded;

        public LessonMultiIndex(int sectionIndex, int courseIndex, int lessonIndex, boolean isExpanded) {
            this.sectionIndex = sectionIndex;
            this.courseIndex = courseIndex;
            this.lessonIndex = lessonIndex;
            this.isExpanded = isExpanded;
        }

        /**
         * Title and tile entries use this form, so their expanded flag is always false and is
         * never read.
         */
        public LessonMultiIndex(int sectionIndex, int courseIndex, int lessonIndex) {
            this(sectionIndex, courseIndex, lessonIndex, false);
        }
    }

    /**
     * Holds the data binding for a tile; the bind step sets its model and wires its image and star
     * clicks.
     */
    public class KeyCourseItemHolder extends RecyclerView.ViewHolder {
        private ViewMyKeyCourseItemBinding viewKeyCourseItemBinding;

        public KeyCourseItemHolder(View itemView) {
            super(itemView);
            viewKeyCourseItemBinding = ViewMyKeyCourseItemBinding.bind(itemView);
        }
    }

    public class KeyCourseTitleHolder extends RecyclerView.ViewHolder {
        private TextView tvKeyCourseTitle, tvKeyCourseNumber;

        public KeyCourseTitleHolder(View itemView) {
            super(itemView);
            tvKeyCourseTitle = (TextView) itemView.findViewById(R.id.tv_key_course_title);
            tvKeyCourseNumber = (TextView) itemView.findViewById(R.id.tv_key_course_number);
        }
    }

    public class KeyCourseSectionHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlKeyCourseSection;
        private TextView tvKeyCourseSection;
        private View viewTop, viewDivider;
        private ImageView ivRemind;
        private ImageView ivArrow;

        public KeyCourseSectionHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            viewDivider = itemView.findViewById(R.id.view_divider);
            rlKeyCourseSection = (RelativeLayout) itemView.findViewById(R.id.rl_key_course_section);
            tvKeyCourseSection = (TextView) itemView.findViewById(R.id.tv_key_course_section);
            ivRemind = (ImageView) itemView.findViewById(R.id.iv_remind);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * Result of an un-star request; `onSuccess` fires only after `HttpResultFilter` accepts the
     * response body.
     */
    public interface OnStarLessonListener {
        void onSuccess();

        void onError();
    }

    /**
     * Looks up course id, lesson id and seek time from the entry's indices at call time, so it
     * must be called before the tile is removed from `data`.
     */
    private void cancelLesson(final LessonMultiIndex lessonMultiIndex, final OnStarLessonListener listener) {
        final int sectionIndex = lessonMultiIndex.sectionIndex;
        final int courseIndex = lessonMultiIndex.courseIndex;
        final int lessonIndex = lessonMultiIndex.lessonIndex;
        final String courseId = data.get(sectionIndex).getCourseId();
        final String lessonId = data.get(sectionIndex).getLessonList().get(courseIndex).getLessonId();
        final long seekTime = data.get(sectionIndex).getLessonList().get(courseIndex).getCollectList().get(lessonIndex).getSeekTime();

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                // The order of the format arguments, seek time then course id then lesson id, must
                // match the placeholders in `CANCEL_LESSON`.
                String url = String.format(HttpConsts.CANCEL_LESSON, seekTime, courseId, lessonId);
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                parseStarLesson(result, listener);
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure and an error result from the filter both end in the same
                // `onError`, so the user sees one failure toast for either.
                listener.onError();
            }
        });
    }

    /**
     * A successful HTTP response can still hold an error result; `HttpResultFilter` decides which
     * of `onHttpError` or `onHttpSuccess` runs, and only the second leads to removing the tile.
     */
    private void parseStarLesson(String result, final OnStarLessonListener listener) {
        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                listener.onError();
            }

            @Override
            public void onHttpSuccess(String data) {
                Logcat.d("data: ", data);
                listener.onSuccess();
            }
        });
    }

    /**************************
     * key course expand record
     ***************************/

    public class ExpandHelper {
        /**
         * Course ids whose sections are expanded; membership alone is the state, so adding an id
         * twice has no effect.
         */
        private HashSet<String> expandedCourse = new HashSet<>();

        /**
         * Reads the comma-separated string written by `store`; ids are trimmed because `store`
         * leaves a space after each comma. With no saved value the set starts empty and every
         * section starts collapsed.
         */
        private ExpandHelper() {
            String courses = PreferenceUtil.getString("expanded_course", null);
            if (courses != null) {
                String[] courseArray = courses.split(",");
                for (String courseId : courseArray) {
                    expandedCourse.add(courseId.trim());
                }
            }
        }

        /**
         * Toggles membership, so each call flips a course between expanded and collapsed.
         */
        private void update(String courseId) {
            if (expandedCourse.contains(courseId)) {
                expandedCourse.remove(courseId);
            } else {
                expandedCourse.add(courseId);
            }
        }

        private boolean isExpanded(String courseId) {
            return expandedCourse.contains(courseId);
        }

        /**
         * Changes from `update` live only in memory until this runs; an empty set is saved as
         * null, which the constructor reads as nothing expanded.
         */
        private void store() {
            if (expandedCourse.size() > 0) {
                // `HashSet.toString` gives a form like "[a, b]"; dropping the first and last
                // characters leaves "a, b", which the constructor splits on commas and trims back
                // into "a" and "b".
                String courses = expandedCourse.toString();
                PreferenceUtil.putString("expanded_course",
                        courses.substring(1, courses.length() - 1));
            } else {
                PreferenceUtil.putString("expanded_course", null);
            }
        }
    }

    /**
     * Must be called by the owner, for example when the screen closes, for expand changes to
     * survive into the next adapter.
     */
    public void storeExpandedStatus() {
        if (expandHelper != null) {
            expandHelper.store();
        }
    }
}
