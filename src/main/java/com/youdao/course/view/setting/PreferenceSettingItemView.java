/*
 * Builds a horizontal settings row in code: a title that fills the free width, an optional text
 * beside it and an arrow at the end. The title is read from android:text in the XML attributes,
 * and the two setters recolour and fill the middle text.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * A settings row: the title (android:text in the layout) on the left, then an optional text on
 * the right (grey, or red for a highlighted count) and an arrow.
 */
public class PreferenceSettingItemView extends LinearLayout {

    private TextView mTitleView;
    private TextView mAdditionView;

    public PreferenceSettingItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public PreferenceSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, e.g. 32 at density 2; the arrow later gets half of it as its left gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Makes the row itself take taps and show its pressed state.
        setClickable(true);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        mTitleView.setTextColor(getResources().getColor(R.color.setting_item_title));
        if (attrs != null) {
            // Requests only android:text, so index 0 is that attribute; a LinearLayout does not
            // use it itself, so the title has to read it here.
            TypedArray typed = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            try {
                mTitleView.setText(typed.getText(0));
            } finally {
                // Recycling in finally releases the TypedArray even if setting the text throws.
                typed.recycle();
            }
        }
        // Width 0 with weight 1 gives the title all the space the other two children leave,
        // pushing them to the right edge.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mAdditionView = new TextView(context);
        mAdditionView.setTextSize(14);
        addView(mAdditionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(R.string.setting_item_arrow);
        arrow.setTextColor(getResources().getColor(R.color.setting_item_addition));
        arrow.setPadding(padding / 2, 0, 0, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextAddition(String text) {
        // Sets the colour on every call because setRedTextAddition may have turned the same view
        // red before.
        mAdditionView.setTextColor(getResources().getColor(R.color.setting_item_addition));
        mAdditionView.setText(text);
    }

    public void setRedTextAddition(String text) {
        mAdditionView.setTextColor(getResources().getColor(R.color.setting_item_addition_red));
        mAdditionView.setText(text);
    }
}
