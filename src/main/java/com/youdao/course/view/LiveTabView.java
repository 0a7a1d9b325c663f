/*
 * Draws two tabs, comments at position 0 and announcements at position 1, each a label with an
 * indicator line, plus a dot view that callers show or hide. The layout is inflated into this
 * view, Injector then fills the @ViewId fields from it, and click listeners are attached last. A
 * tab click reports its position to the listener from setTabListener and then highlights that tab.
 * onTabSelected can also be called directly to sync the highlight without notifying anyone.
 */
package com.youdao.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.annotation.Injector;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.listener.OnTabClickListener;

public class LiveTabView extends LinearLayout implements View.OnClickListener {

    @ViewId(R.id.lv_comment)
    private RelativeLayout commentLayout;// 评论tab layout
    @ViewId(R.id.lv_announcement)
    private RelativeLayout announcementLayout;// 公告tab layout
    @ViewId(R.id.tv_comment)
    private TextView commentView;// 评论tab view
    @ViewId(R.id.tv_announcement)
    private TextView announcementView;// 公告tab view
    @ViewId(R.id.tab_comment_indicator)
    private View commentIndicatorView;// 评论tab 下面的指示线
    @ViewId(R.id.tab_announcement_indicator)
    private View announcementIndicatorView;// 公告tab 下面的指示线
    @ViewId(R.id.im_dot)
    private ImageView dotView;

    private OnTabClickListener mListener;

    public LiveTabView(Context context) {
        this(context, null);
    }

    public LiveTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setDotViewVisible() {
        dotView.setVisibility(VISIBLE);
    }

    public void setDotViewGone() {
        dotView.setVisibility(GONE);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_tab, this);
        // Must follow inflate, because the annotated fields are looked up in the inflated views;
        // setListeners needs them filled.
        Injector.inject(this, this);

        setListeners();
    }

    private void setListeners() {
        commentLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
    }

    public void setTabListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /**
     * Unselected look: gray label and hidden indicator.
     */
    public void restoreTabView(TextView textView, View indicatorVie) {
        textView.setTextColor(getResources().getColor(R.color.text_tab_gray));
        indicatorVie.setVisibility(View.GONE);
    }

    public void setTabSelected(TextView textView, View indicatorVie) {
        textView.setTextColor(getResources().getColor(R.color.bg_green));
        indicatorVie.setVisibility(View.VISIBLE);
    }

    /**
     * Both tabs are reset before one is highlighted, so only one ends up selected; any position
     * other than 0 selects the announcement tab.
     */
    public void onTabSelected(int position) {
        restoreTabView(commentView, commentIndicatorView);
        restoreTabView(announcementView, announcementIndicatorView);
        if (position == 0) {
            setTabSelected(commentView, commentIndicatorView);
        } else {
            setTabSelected(announcementView, announcementIndicatorView);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored entirely and the highlight does not change.
        if (mListener != null) {
            if (v == commentLayout) {
                // The listener is told before the highlight is updated.
                mListener.onTabClick(0);
                onTabSelected(0);
            } else if (v == announcementLayout) {
                mListener.onTabClick(1);
                onTabSelected(1);
            }
        }
    }
}
