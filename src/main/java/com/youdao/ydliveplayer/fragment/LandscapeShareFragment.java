/*
 * Shows a share panel over a live lesson. The course, lesson, title and live flag are set once
 * when the fragment is created, and a preview bitmap may arrive before or after the view exists.
 * Tapping one of five platform buttons passes that bitmap, a text built from the title and a
 * course detail URL to the share interface registered with YDLiveManager. It then logs a
 * "LiveShareBtn" event, and tapping the background removes the panel from its parent fragment's
 * child manager.
 */
package com.youdao.ydliveplayer.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.databinding.FragmentSharePortraitBinding;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import java.util.HashMap;
import java.util.Map;

public class LandscapeShareFragment extends Fragment implements View.OnClickListener {
    private FragmentSharePortraitBinding mBinding;
    private Bitmap previewBitmap;
    private String mCourseId;
    private String mTitle;
    private String mLessonId;
    private boolean isLive;

    /**
     * The arguments Bundle stays empty. The four values are kept only in fields through the
     * setters, so they are only as good as this instance.
     */
    public static LandscapeShareFragment newInstance(String courseId, String lessonId, boolean isLive, String title) {
        Bundle args = new Bundle();
        LandscapeShareFragment fragment = new LandscapeShareFragment();
        fragment.setArguments(args);
        fragment.setmTitle(title);
        fragment.setmCourseId(courseId);
        fragment.setmLessonId(lessonId);
        fragment.setLive(isLive);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the returned root is added to the container
        // by the fragment machinery rather than by this call.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_portrait, null, false);
        // Any tap that reaches the root view, and not a share button, closes the panel.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This covers a bitmap that was set before the view was created. Later bitmaps are applied
        // directly by setPreviewBitmap.
        if (previewBitmap != null) mBinding.ivPreview.setImageBitmap(previewBitmap);
        setListeners();
        return mBinding.getRoot();
    }

    /**
     * All five share buttons send their clicks to this fragment's onClick, which tells them apart
     * by view id.
     */
    public void setListeners () {
        mBinding.shareMoments.setOnClickListener(this);
        mBinding.shareWeibo.setOnClickListener(this);
        mBinding.shareQq.setOnClickListener(this);
        mBinding.shareQzone.setOnClickListener(this);
        mBinding.shareWechat.setOnClickListener(this);
    }

    /**
     * Can be called at any time. The bitmap is always stored for sharing, and it is shown right
     * away only if the binding already exists.
     */
    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
        if (mBinding != null) mBinding.ivPreview.setImageBitmap(previewBitmap);
    }

    /**
     * Removes itself with a fade through the parent fragment's child fragment manager, so the
     * panel must have been added as a child of another fragment.
     */
    public void dismiss() {
        getParentFragment().getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                .remove(this).commit();
    }

    public void setmCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmLessonId(String mLessonId) {
        this.mLessonId = mLessonId;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Nothing is shared or logged when the share interface, course id, title or preview bitmap
        // is missing. A null lesson id still passes.
        if (YDLiveManager.getShareInterface() == null || mCourseId == null || mTitle == null
                || previewBitmap == null) return;
        // previewBitmap is non-null here, checked above.
        Bitmap thumbBitmap = Bitmap.createBitmap(previewBitmap);
        // The title is placed into the default share text resource.
        String shareContent = getContext().getString(
                R.string.share_lesson_default_content, mTitle);
        // The detail URL template takes the course id and then the environment's vendor string, in
        // that order.
        String shareUrl = String.format(
                getString(R.string.live_sdk_wap_detail_url),
                mCourseId, Env.agent().vendor());
        // Lesson id may be null here. isFullScr is always "true" because this panel is the
        // full-screen share.
        Map<String, String> logInfo = new HashMap<>();
        logInfo.put("courseId", mCourseId);
        logInfo.put("lessonId", mLessonId);
        logInfo.put("isLive", String.valueOf(isLive));
        logInfo.put("isFullScr", "true");
        // last argument is the share platform code
        if (id == R.id.share_moments) {
            logInfo.put("shareVendor", "Moments");
            YDLiveManager.getShareInterface().shareImageWithPlatform(
                    getActivity(), thumbBitmap, getString(R.string.ke_youdao),
                    shareContent, shareUrl, 2);

        } else if (id == R.id.share_wechat) {
            logInfo.put("shareVendor", "Weixin");
            YDLiveManager.getShareInterface().shareImageWithPlatform(
                    getActivity(), thumbBitmap, getString(R.string.ke_youdao),
                    shareContent, shareUrl, 4);

        } else if (id == R.id.share_qq) {
            logInfo.put("shareVendor", "QQ");
            YDLiveManager.getShareInterface().shareImageWithPlatform(
                    getActivity(), thumbBitmap, getString(R.string.ke_youdao),
                    shareContent, shareUrl, 0);

        } else if (id == R.id.share_qzone) {
            logInfo.put("shareVendor", "QZone");
            YDLiveManager.getShareInterface().shareImageWithPlatform(
                    getActivity(), thumbBitmap, getString(R.string.ke_youdao),
                    shareContent, shareUrl, 1);

        } else if (id == R.id.share_weibo) {
            logInfo.put("shareVendor", "Weibo");
            YDLiveManager.getShareInterface().shareImageWithPlatform(
                    getActivity(), thumbBitmap, getString(R.string.ke_youdao),
                    shareContent, shareUrl, 5);
        }
        // This runs after the branch chain. A click on an id outside the five branches is still
        // logged, but without a shareVendor entry.
        YDCommonLogManager.getInstance().logWithActionName(getContext(), "LiveShareBtn", logInfo);
    }
}
