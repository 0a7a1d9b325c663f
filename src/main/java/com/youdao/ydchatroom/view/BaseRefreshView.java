package com.youdao.ydchatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A load-more indicator: its height, how far it is pulled, whether a release loads, and the
 * loading state.
 */
public abstract class BaseRefreshView extends FrameLayout {

    public BaseRefreshView(Context context) {
        super(context);
    }

    public BaseRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getLoadLayoutHeight();

    public abstract void setPercent(float percent);

    public abstract void releaseToLoad(boolean canLoad);

    public abstract void start();

    public abstract void stop();
}
