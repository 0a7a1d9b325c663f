/*
 * Shows a list of key-course items, each with a preview image and a star control, from a list
 * handed in through setData. Tapping the image logs a preview event and passes the item's seek
 * time to the optional OnClickPreviewListener. Tapping the star first checks login. It then calls
 * starLesson, which sends a star or cancel request. The response goes through parseStarLesson and
 * HttpResultFilter and ends in an OnStarLessonListener. On success that listener flips the item's
 * collected flag in place, logs the action and rebinds the row; on error it shows a toast.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.ViewKeyCourseItemBinding;
import com.youdao.course.model.live.CourseKeyModel;
import com.youdao.tools.NetWorkUtils;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonCollectionAdapter extends RecyclerView.Adapter<LessonCollectionAdapter.LessonHolder> {
    private Context mContext;
    /**
     * The caller's list, held by reference; the collected flag of each item in it is changed in
     * place after a confirmed star or cancel request.
     */
    private List<CourseKeyModel> data;
    /**
     * courseId is sent in every log map. courseId and lessonId follow the item's seek time as the
     * second and third format arguments of the star and cancel URLs.
     */
    private String courseId;
    private String lessonId;

    private OnClickPreviewListener onClickPreviewListener;

    public LessonCollectionAdapter(Context context, String courseId, String lessonId) {
        this.mContext = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Replaces the list reference without calling any notify method, so the caller refreshes the
     * view after setting data.
     */
    public void setData(List<CourseKeyModel> data) {
        this.data = data;
    }

    public void setOnClickPreviewListener(OnClickPreviewListener onClickPreviewListener) {
        this.onClickPreviewListener = onClickPreviewListener;
    }

    /**
     * Optional; when it is null, image taps do nothing at all, not even the preview log.
     */
    public interface OnClickPreviewListener {
        void onClick(long seekTime);
    }

    /**
     * Bridges starLesson to the row: onSuccess only when the request succeeded and the result
     * filter accepted the body, onError for a network failure or a filtered error code.
     */
    public interface OnStarLessonListener {
        void onSuccess();
        void onError();
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_key_course_item, parent, false);
        return new LessonHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        // The position is captured as a final local, so every click handler below reads the same
        // index at tap time instead of looking it up again.
        final int pos = holder.getAdapterPosition();
        holder.viewKeyCourseItemBinding.setKey(data.get(pos));
        holder.viewKeyCourseItemBinding.ivKeyCourseImage.setDefaultImageResId(R.drawable.live_default_bg);
        holder.viewKeyCourseItemBinding.ivKeyCourseImage.setErrorImageResId(R.drawable.live_default_bg);
        String url = data.get(pos).getRecordImgUrl();
        // A load through the shared Volley image loader starts only for a non-null URL; a null URL
        // shows the default image, so a recycled row drops its old picture.
        holder.viewKeyCourseItemBinding.ivKeyCourseImage.setImageUrl(url, VolleyManager.getInstance().getImageLoader());
        holder.viewKeyCourseItemBinding.ivKeyCourseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickPreviewListener != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("courseId", courseId);
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "RecordPreview", map);
                    onClickPreviewListener.onClick(data.get(pos).getSeekTime());
                }
            }
        });
        holder.viewKeyCourseItemBinding.rlStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in gets a toast and the login screen, and no request is
                // sent.
                if (YDLoginManager.getInstance(mContext).isLogin()) {
                    // Read before the request so the success handler knows which way this tap
                    // went. For example, false at tap time sends the star request and leaves the
                    // flag true.
                    final boolean wasCollected = data.get(pos).isCollected();
                    starLesson(pos, new OnStarLessonListener() {

                        @Override
                        public void onSuccess() {
                            // The local flag is set only after the server confirms. The value at
                            // tap time picks the log action: true means this tap was a cancel.
                            boolean isCollected = wasCollected;
                            data.get(pos).setCollected(!isCollected);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("courseId", courseId);
                            if (isCollected) {
                                YDCommonLogManager.getInstance().logWithActionName(mContext, "RecordCancelMarkBtn", map);
                            } else {
                                YDCommonLogManager.getInstance().logWithActionName(mContext, "RecordMarkBtn", map);
                            }
                            // Rebinds only this row, so the binding redraws the star from the
                            // updated flag.
                            notifyItemChanged(pos);
                        }

                        @Override
                        public void onError() {
                            // The failure toast depends on whether the device is on Wi-Fi, so
                            // there is one message for being off Wi-Fi and another for other
                            // failures.
                            if (!NetWorkUtils.isConnectWifi(mContext)) {
                                Toaster.toast(mContext, R.string.star_key_course_fail_no_wifi);
                            } else {
                                Toaster.toast(mContext, R.string.star_key_course_fail);
                            }
                        }
                    });
                } else {
                    Toaster.toast(mContext, R.string.collection_need_login);
                    IntentManager.startLoginActivity(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports zero rows, so no bind runs.
        return data == null ? 0 : data.size();
    }

    /**
     * 收藏或取消收藏关键课程
     */
    private void starLesson(final int pos, final OnStarLessonListener listener) {
        // getURL reads isCollected when the request builds its URL. A collected lesson gets
        // CANCEL_LESSON and any other gets STAR_LESSON. Both are formatted with seek time,
        // courseId and lessonId, in that order.
        final CourseKeyModel lesson = data.get(pos);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return String.format(lesson.isCollected() ? HttpConsts.CANCEL_LESSON : HttpConsts.STAR_LESSON,
                        lesson.getSeekTime(), courseId, lessonId);
            }

            @Override
            public Map<String, String> getHeaders() {
                // The user's cookie header goes with the request so the server can tell whose
                // collection to change.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }

        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // A transport-level success still passes through the result filter, so a server
                // error code in the body ends in onError rather than onSuccess.
                parseStarLesson(result, listener);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError();
            }
        });
    }

    private void parseStarLesson(String data, final OnStarLessonListener listener) {
        // HttpResultFilter decides from the body whether this counts as success or error. Only
        // onHttpSuccess reaches the row's success path.
        HttpResultFilter.checkHttpResult(mContext, data, new HttpResultFilter.OnHttpResultListener() {

            @Override
            public void onHttpSuccess(String data) {
                Logcat.d("data: ", data);
                listener.onSuccess();
            }

            @Override
            public void onHttpError(int errorCode, String msg) {
                listener.onError();
            }
        });
    }

    /**
     * The binding is created once per inflated item view and reused each time the holder is
     * rebound.
     */
    public class LessonHolder extends RecyclerView.ViewHolder {
        private ViewKeyCourseItemBinding viewKeyCourseItemBinding;

        public LessonHolder(View itemView) {
            super(itemView);

            viewKeyCourseItemBinding = ViewKeyCourseItemBinding.bind(itemView);
        }
    }
}
