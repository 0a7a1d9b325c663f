/*
 * Shows a full-screen, semi-transparent vertical overlay whose only child is a full-width close
 * button. show() adds the overlay to the hosting Activity's content frame on its first call and on
 * later calls only makes it visible again. hide() sets it GONE but leaves it attached, so the same
 * instance can be shown again without being re-added.
 */
package com.youdao.course.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youdao.course.R;

public class DevInfoView extends LinearLayout {

    public DevInfoView(Context context) {
        this(context, null);
    }

    public DevInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_cover_gray));
        // Being clickable makes the overlay consume taps, so they don't fall through to the screen
        // content beneath it.
        setClickable(true);

        Button btn_close = new Button(context);
        btn_close.setText("关闭");
        btn_close.setTextColor(ContextCompat.getColor(context, R.color.white));
        addView(btn_close, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the overlay; it stays a child of the content frame, which
                // lets show() reuse it.
                hide();
            }
        });
    }

    public void show() {
        Context context = getContext();
        // Only an Activity context gives access to the content frame; with any other context
        // show() does nothing.
        if (context != null && context instanceof Activity) {
            FrameLayout content = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
            // indexOfChild returns -1 while this view is not yet a child, so the first call adds
            // it at full size and later calls only undo the GONE set by hide().
            int index = content.indexOfChild(this);
            if (index == -1) {
                content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
