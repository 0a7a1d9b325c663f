/*
 * Lists a lesson's key moments and lets the user jump the player to one or star it. newInstance
 * fills the course and lesson ids, the list and the orientation. onCreateView builds the list
 * through initView, then takes the hosting live activity, which later serves preview clicks. The
 * adapter reports clicks through OnKeyFrameClickListener. Marks go to markLesson, which sends a
 * star or unstar request tagged with TAG and flips the item's collected flag once the server
 * confirms. The fragment is expected to sit inside a parent fragment, because dismiss removes it
 * through the parent's child FragmentManager.
 */
package com.youdao.ydliveplayer.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.ydchatroom.util.SystemUtil;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.activity.YDLiveActivity;
import com.youdao.ydliveplayer.adapter.CourseKeyAdapter;
import com.youdao.ydliveplayer.databinding.FragmentDialogCourseKeyBinding;
import com.youdao.ydliveplayer.model.CourseKey;
import com.youdao.ydvolley.VolleyError;

import java.util.List;
import java.util.Map;

/**
 * 重点课程的弹窗
 */

public class CourseKeyFragment extends BaseLiveInfoFragment {
    /**
     * The tag for every star and unstar request, so removeRequest can cancel them together.
     */
    private static final String TAG = "CourseKeyDialogFragment";

    //重点课程
    private List<CourseKey> mCourseKeys = null;
    //是否横屏
    private boolean landScape;
    private CourseKeyAdapter mAdapter = null;
    private OnKeyFrameClickListener mPreviewListener = null;

    //更新重点课程的回调监听
    private View.OnClickListener mUpdateCourseKeyListener = null;

    public static CourseKeyFragment newInstance(String courseId, String lessonId, boolean landScape,
                                        List<CourseKey> courseKeys) {
        CourseKeyFragment courseKeyDialogFragment = new CourseKeyFragment();
        // The fields are set directly instead of through arguments, so the list and ids live only
        // on this instance.
        courseKeyDialogFragment.mCourseId = courseId;
        courseKeyDialogFragment.mLessonId = lessonId;
        courseKeyDialogFragment.mCourseKeys = courseKeys;
        courseKeyDialogFragment.landScape = landScape;
        return courseKeyDialogFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_course_key, container, false);
        // initView runs before mActivity is assigned. This works because the preview listener
        // reads mActivity only when a click arrives.
        initView(view);
        //得到所在的Activity
        if (getActivity() instanceof YDLiveActivity) {
            mActivity = (YDLiveActivity) getActivity();
        }

        return view;
    }

    private void initView(View view) {
        if (view != null && isAdded()) {
            FragmentDialogCourseKeyBinding mBinding = DataBindingUtil.bind(view);
            mBinding.setLandscape(landScape);
            // In landscape the whole root acts as a dimmed backdrop, and tapping it closes the
            // panel.
            if (landScape) {
                mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //横屏弹窗也需要设置点击背景为消失
                        dismiss();
                    }
                });
                mBinding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dialog_bg));
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_course_key);

            LinearLayoutManager linearLayoutManager = null;
            // Landscape scrolls the key moments horizontally and portrait scrolls them vertically.
            if (landScape) {
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            } else {
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            }
            mAdapter = new CourseKeyAdapter(getContext());
            mAdapter.setLandScape(landScape);

            mAdapter.setKeyFrameClickListener(new OnKeyFrameClickListener() {
                @Override
                public void onPreviewClick(long seekTime) {
                    // Seek times are in seconds and the player takes milliseconds, so a key at 90
                    // seeks to 90000.
                    if (mActivity.getPlayerView() != null) {
                        //播放器跳转到对应时间（秒转毫秒）
                        mActivity.getPlayerView().seekTo(seekTime * 1000);
                    }
                }

                @Override
                public void onMarkClick(int position, CourseKey courseKey) {
                    markLesson(position, courseKey);
                }
            });

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mAdapter);

            // Whatever list newInstance or setCourseKeys stored is handed over once the adapter
            // exists.
            mAdapter.setCourseKeys(mCourseKeys);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_key_dialog_title);

            // The title shows the count from getCourseKeyNum, which is 0 when no list has been
            // set.
            tvTitle.setText(getString(R.string.key_course_num, getCourseKeyNum()));
            view.findViewById(R.id.iv_course_key_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置更新重点课程的回调监听
     *
     * @param listener
     */
    public void setOnUpdateCourseKeyListener(View.OnClickListener listener) {
        this.mUpdateCourseKeyListener = listener;
    }

    /**
     * Before the view exists the list is only stored for initView to use, and afterwards it goes
     * straight to the adapter.
     */
    public void setCourseKeys(List<CourseKey> courseKeys) {
        mCourseKeys = courseKeys;
        if (mAdapter != null) {
            mAdapter.setCourseKeys(mCourseKeys);
        }
    }

    /**
     * Does nothing when the fragment is not attached. Otherwise it removes this fragment from the
     * parent's child manager, adding the enter and exit animations only when the parent is an
     * AttachPlayerFragment.
     */
    public void dismiss() {
        if (isAdded()) {
            Fragment fragment = getParentFragment();
            android.support.v4.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment instanceof AttachPlayerFragment) {
                transaction.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out);
            }
            transaction.remove(this).commit();
        }
    }

    /**
     * Cancels pending star and unstar requests, which share TAG.
     */
    public void removeRequest() {
        VolleyManager.getInstance().cancelAll(TAG);
    }

    /**
     * 点击收藏重点课程
     *
     * @param position  列表第几项
     * @param courseKey 该项的详细内容
     */
    private void markLesson(final int position, final CourseKey courseKey) {
        if (isAdded()) {
            if (YDAccountInfoManager.getInstance().isLogin()) {
                // The current collected state picks the endpoint: a starred key is unstarred and
                // an unstarred one is starred.
                String markUrl = courseKey.isCollected() ?
                        ChatroomHttpConsts.CANCEL_LESSON : ChatroomHttpConsts.STAR_LESSON;
                if (!TextUtils.isEmpty(markUrl)) {
                    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                                                                    @Override
                                                                    public String getURL() {
                                                                        // The template is filled with the key's seek time,
                                                                        // then the course id and the lesson id, in that
                                                                        // order.
                                                                        return String.format(markUrl, courseKey.getSeekTime(), mCourseId, mLessonId);
                                                                    }

                                                                    @Override
                                                                    public Map<String, String> getHeaders() {
                                                                        return YDAccountInfoManager.getInstance().getCookieHeader();
                                                                    }

                                                                    @Override
                                                                    public String getTag() {
                                                                        return TAG;
                                                                    }
                                                                }, new VolleyManager.Listener<String>() {
                                                                    @Override
                                                                    public void onSuccess(String response) {
                                                                        // The reply is ignored if the fragment was detached
                                                                        // while the request was in flight.
                                                                        if (isAdded()) {
                                                                            HttpResultFilter.checkHttpResult(getContext(), response, new HttpResultFilter.OnHttpResultListener() {
                                                                                @Override
                                                                                public void onHttpSuccess(String data) {
                                                                                    // The flag is flipped only if the position is still
                                                                                    // inside the adapter's current list. Its row is then
                                                                                    // redrawn and the server's message is toasted.
                                                                                    if (mAdapter != null && position < mAdapter.getCourseKeys().size()) {
                                                                                        mCourseKeys.get(position).setCollected(!mCourseKeys.get(position).isCollected());
                                                                                        mAdapter.notifyItemChanged(position);
                                                                                        Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onHttpError(int errorCode, String msg) {
                                                                                    // Server-reported errors get the same toast as
                                                                                    // transport failures.
                                                                                    showMarkNetworkError();
                                                                                }
                                                                            });
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onError(VolleyError error) {
                                                                        showMarkNetworkError();
                                                                    }
                                                                }
                    );
                }
            } else {
                //未登录，提示登录
                Toast.makeText(getContext(), R.string.key_course_need_login, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private int getCourseKeyNum() {
        return mCourseKeys == null ? 0 : mCourseKeys.size();
    }

    /**
     * Not being on Wi-Fi selects the no-Wi-Fi message, and otherwise a generic failure message is
     * shown.
     */
    private void showMarkNetworkError() {
        if (isAdded()) {
            if (!SystemUtil.isConnectWifi(getContext())) {
                Toast.makeText(getContext(), R.string.star_key_course_fail_no_wifi, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.star_key_course_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Implemented inside initView and given to the adapter. Preview clicks pass a time in seconds,
     * and mark clicks pass the row position and its item.
     */
    public interface OnKeyFrameClickListener {
        //点预览图
        void onPreviewClick(long seekTime);

        //点收藏
        void onMarkClick(int position, CourseKey courseKey);
    }

}
