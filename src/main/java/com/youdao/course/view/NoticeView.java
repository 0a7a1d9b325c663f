/*
 * Shows a one-line banner about courses that are live now, driven by a MyCoursePage2 passed to
 * checkNotice. checkNotice counts the courses whose live flag is 1. It then shows the single
 * course's title, shows a formatted count, or hides the banner. It also stores mCourseId and
 * mLiveCourseNum, which onClick reads later to choose between opening that course's detail screen,
 * calling the listener from setOnMoreClickListener, or switching the host MainActivity to its
 * course tab. Closing the banner sets a flag that makes every later checkNotice call return at
 * once.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.annotation.Injector;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.course.MyCoursePage2;
import com.youdao.device.YDDevice;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDLoginManager;

import java.util.List;

public class NoticeView extends RelativeLayout implements OnClickListener {
    @ViewId(R.id.tv_notice_content)
    private TextView mTVNoticeContent;
    @ViewId(R.id.ll_view_notice_arrow)
    private LinearLayout mLLClickIn;
    @ViewId(R.id.iv_notice_close)
    private ImageView mIVNoticeClose;
    /**
     * Receives the arrow click when more than one course is live; it is always called with a null
     * view.
     */
    private OnClickListener mOnMoreClickListener = null;
    /**
     * Once true it stays true for this instance, so the banner does not come back after the user
     * closes it.
     */
    private boolean mIsClosed = false;
    private String mCourseId = null;
    private Context mContext = null;
    /**
     * Count of live courses from the last full scan in checkNotice; 1 selects the detail-screen
     * path in onClick, more than 1 the listener path.
     */
    private int mLiveCourseNum = 0;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_notice, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @ViewId fields from the children inflated in the constructor; the listener
        // calls below dereference them, so this must run first.
        Injector.inject(this, this);
        mIVNoticeClose.setOnClickListener(this);
        mLLClickIn.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notice_close:
                mIsClosed = true;
                hideNotice();
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdRemindStop");
                break;
            case R.id.ll_view_notice_arrow:
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdRemindEnter");
                // Both checks are needed: a single live course whose id is empty falls through and
                // nothing happens.
                if (mLiveCourseNum == 1 && !StringUtils.isEmpty(mCourseId)) {
                    IntentManager.startCourseDetailActivity(getContext(), mCourseId);
                } else if (mLiveCourseNum > 1 && mOnMoreClickListener != null) {
                    mOnMoreClickListener.onClick(null);
                }
                break;
            default:
                // mCourseId is set only when a single live course was shown and is cleared on each scan.
                // The cast requires the hosting context to be MainActivity.
                if (mCourseId == null) {
                    ((MainActivity) getContext()).setTabChecked(R.id.tab_my_course);
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdRemindEnter");
                }
                break;
        }
    }

    public void checkNotice(MyCoursePage2 page) {
        if (mIsClosed) {
            return;
        }

        // A null or empty page leaves the banner as it was instead of hiding it.
        if (null == page) {
            return;
        }

        if ((null == page.getData()) || (page.getData().size() <= 0)) {
            return;
        }

        // Logged-out users never see the banner, even if an earlier call showed it.
        if (!YDLoginManager.getInstance(getContext()).isLogin()) {
            hideNotice();
            return;
        }

        List<CourseInfo> courseInfos = page.getData();
        // Reset before counting so an id from an earlier page cannot survive into a page with
        // several live courses or none.
        mLiveCourseNum = 0;
        mCourseId = null;
        CourseInfo liveCourseInfo = null;
        for (CourseInfo info : courseInfos) {
            if (info.getLive() == 1) {
                mLiveCourseNum++;
                // Only the first live course is kept; with live flags 0,1,1 the count ends at 2
                // and the count text is shown.
                if (mLiveCourseNum == 1) {
                    liveCourseInfo = info;
                }
            }
        }

        if (liveCourseInfo != null && mLiveCourseNum == 1) {
            mCourseId = liveCourseInfo.getCourseId();
            showNotice(liveCourseInfo.getCourseTitle());
        } else if (liveCourseInfo != null && mLiveCourseNum > 1) {
            showNotice(mLiveCourseNum);
        } else {
            hideNotice();
        }
    }

    private void showNotice(String title) {
        // An empty title hides the banner even though checkNotice has already set mCourseId.
        if (StringUtils.isEmpty(title)) {
            hideNotice();
            return;
        }
        setVisibility(VISIBLE);
        mTVNoticeContent.setText(title);
    }

    private void showNotice(int num) {
        if (num <= 0) {
            hideNotice();
            return;
        }
        setVisibility(VISIBLE);
        String content = String.format(getContext().getString(R.string.course_living_num_tip), num);
        mTVNoticeContent.setText(content);
    }

    public void hideNotice() {
        setVisibility(GONE);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        mOnMoreClickListener = listener;
    }

    /**
     * Returns the pixel width of the text at a size given in sp, converted with YDDevice.sp2px;
     * the result is 0 for empty text or a size of zero or less.
     */
    private int getTextWidth(String textString, int textSize) {
        int textWidth = 0;
        if (!StringUtils.isEmpty(textString) && textSize > 0) {
            Paint paint = new Paint();
            paint.setTextSize(YDDevice.sp2px(mContext, textSize));
            textWidth = (int) paint.measureText(textString);
        }

        return textWidth;
    }
}
