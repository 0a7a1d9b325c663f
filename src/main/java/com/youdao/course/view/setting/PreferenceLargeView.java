/*
 * A larger settings row with a title, an optional summary and a right-hand image that can be
 * switched from an arrow to a radio marker. XML-built rows read title and summary from the same
 * SettingCheck attributes as the check row and apply them in onFinishInflate; the single-argument
 * constructor binds the child views but applies no text. After that, setTitle and setSummary only
 * accept non-empty values and write straight to the views, while setType and setSelected change
 * the right-hand image. setSelected drives the radio drawable's selected state, so
 * setType(TYPE_PREFERENCE_RADIO) should come first for the selection to show.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.device.YDDevice;
import com.youdao.tools.StringUtils;

public class PreferenceLargeView extends RelativeLayout {

    /**
     * Value with no case in setType; passing it leaves the layout's image as it is.
     */
    public static final int TYPE_PREFERENCE_NORMAL = 0;
    public static final int TYPE_PREFERENCE_RADIO = 1;

    private TextView mViewTitle;
    private TextView mViewSummary;
    private String mTitle;
    private String mSummary;

    /**
     * The layout's arrow image, reused as the radio marker in radio mode.
     */
    private ImageView rightImg;

    /**
     * Holds the last value passed to setSelected.
     */
    private boolean isSelected;

    public PreferenceLargeView(Context context) {
        super(context);
        initView(context);
        mViewTitle = (TextView) findViewById(R.id.title);
        mViewSummary = (TextView) findViewById(R.id.summary);
        rightImg = (ImageView) findViewById(R.id.arrow);
    }

    public PreferenceLargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    public PreferenceLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mViewTitle = (TextView) findViewById(R.id.title);
        mViewSummary = (TextView) findViewById(R.id.summary);
        rightImg = (ImageView) findViewById(R.id.arrow);
        // The summary's initial visibility is decided here, from the value read at inflate time.
        setParams();
    }

    private void setParams() {
        mViewTitle.setText(mTitle);

        if (TextUtils.isEmpty(mSummary)) {
            mViewSummary.setVisibility(GONE);
        } else {
            mViewSummary.setVisibility(VISIBLE);
            mViewSummary.setText(mSummary);
        }
    }

    /**
     * Only the radio type changes anything: the background is cleared, the selector drawable is
     * set and the image is resized to 20 dp square, converted to pixels for the current screen
     * density. The layout params object is edited in place rather than replaced.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_PREFERENCE_RADIO:
                rightImg.setBackgroundDrawable(null);
                rightImg.setImageDrawable(getResources().getDrawable(R.drawable.selector_ic_radio));
                ViewGroup.LayoutParams layoutParams = rightImg.getLayoutParams();
                layoutParams.height = YDDevice.dip2px(getContext(), 20.0F);
                layoutParams.width = YDDevice.dip2px(getContext(), 20.0F);
                break;
        }
    }

    /**
     * A null or empty title is ignored, so the current title cannot be cleared this way.
     */
    public void setTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            this.mTitle = title;
            mViewTitle.setText(title);
        }
    }

    /**
     * A null or empty summary is ignored, so this cannot clear or hide the current summary; a
     * non-empty summary is shown even if it was hidden at inflate time.
     */
    public void setSummary(String summary) {
        if (!StringUtils.isEmpty(summary)) {
            mSummary = summary;
            mViewSummary.setText(summary);
            mViewSummary.setVisibility(VISIBLE);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_pref_large, this);
    }

    /**
     * Same attribute positions as the check row: index 1 is the title and index 0 the summary.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SettingCheck);

        try {
            mTitle = typed.getString(1);
            mSummary = typed.getString(0);
        } finally {
            typed.recycle();
        }
    }

    /**
     * Stores the flag and forwards it to the right-hand image so its selector drawable shows the
     * checked or unchecked state.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        rightImg.setSelected(selected);
    }

}
