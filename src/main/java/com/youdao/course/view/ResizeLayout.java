/*
 * Passes each size change of this layout, the new size then the old one, to the single listener
 * set with setmListener, after the superclass has handled the change.
 */
package com.youdao.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that reports its size changes (e.g. when the soft keyboard opens or closes).
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    /**
     * At most one listener; setting another replaces it, and null stops the reports.
     */
    private OnResizeListener mListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            // On the first layout oldw and oldh are 0.
            mListener.OnResize(w, h, oldw, oldh);
        }
    }
}
