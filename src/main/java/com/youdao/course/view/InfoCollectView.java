/*
 * Builds a selectable card from a data-bound layout that is inflated into this view in
 * onFinishInflate. The setters fill in the card's background, title and subtitle. changeViewState
 * switches the card to its selected look: it shows a label with the given message, hides both
 * titles and swaps the background. onFinishInflate runs only when the view is inflated from XML,
 * so an instance built in code has a null binding, and every setter would throw.
 */
package com.youdao.course.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.youdao.course.R;
import com.youdao.course.databinding.ViewInfoCollectBinding;

public class InfoCollectView extends RelativeLayout {

    private Context mContext = null;
    private ViewInfoCollectBinding mBinding = null;

    public InfoCollectView(Context context) {
        this(context, null);
    }

    public InfoCollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stored context supplies the LayoutInflater once inflation finishes.
        mContext = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is attached to this view, so its root becomes a child of the card.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_info_collect, this, true);
    }

    public void setUserStageImage(@DrawableRes int id) {
        mBinding.rlInfoCollectItemRoot.setBackgroundResource(id);
    }

    public void setUserStageTitle(String title) {
        mBinding.tvUserStageTitle.setText(title);
    }

    public void setUserStageSubTitle(String subTitle) {
        mBinding.tvUserStageSubTitle.setText(subTitle);
    }

    /**
     * 切换为已选中的样式，显示选中标签
     */
    public void changeViewState(String msg) {
        mBinding.tvInfoSelected.setText(msg);
        mBinding.llInfoCardSelected.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the titles' space, so the card size stays the same when
        // it is selected.
        mBinding.tvUserStageTitle.setVisibility(View.INVISIBLE);
        mBinding.tvUserStageSubTitle.setVisibility(View.INVISIBLE);
        mBinding.rlInfoCollectItemRoot.setBackgroundResource(R.drawable.bg_career_selected);
    }
}
