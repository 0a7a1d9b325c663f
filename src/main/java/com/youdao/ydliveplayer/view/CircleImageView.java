package com.youdao.ydliveplayer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The teacher's round avatar of the live room: the app's CircleImageView.
 */
public class CircleImageView extends com.youdao.course.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
