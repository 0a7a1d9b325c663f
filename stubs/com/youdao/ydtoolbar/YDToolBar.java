// Stand-in for the maker's toolbar view (com.youdao.ydtoolbar): a support Toolbar with a back button
// on the left (closes its activity unless another listener is set), the title centred (the layout's
// title if it gives one; dark, or the layout's titleTextColor), and a text button on the right that
// screens show when they need it (hidden at first).
package com.youdao.ydtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;

public class YDToolBar extends Toolbar {

    private TextView mTitleView;
    private TextView mRightButton;

    public YDToolBar(Context context) {
        this(context, null);
    }

    public YDToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public YDToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentInsetsRelative(0, 0);
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setNavigationContentDescription(R.string.ydtoolbar_back);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0);
        mTitleView.setTextColor(a.getColor(R.styleable.Toolbar_titleTextColor, 0xff333333));
        mTitleView.setText(a.getText(R.styleable.Toolbar_title));
        a.recycle();
        addView(mTitleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightButton = new TextView(context);
        mRightButton.setText(R.string.ydtoolbar_right_button);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightButton.setTextColor(0xff333333);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mRightButton.setPadding(padding, padding, padding, padding);
        mRightButton.setVisibility(View.GONE);
        addView(mRightButton, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    @Override
    public CharSequence getTitle() {
        return mTitleView == null ? null : mTitleView.getText();
    }

    public TextView getRightButtonTextView() {
        return mRightButton;
    }

    public void setRightButtonTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        setNavigationOnClickListener(listener);
    }
}
