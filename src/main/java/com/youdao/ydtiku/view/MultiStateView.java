/*
 * Shows one of three stacked states (a progress bar, a failure image or a result image) by making
 * exactly one child visible per call.
 */
package com.youdao.ydtiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.youdao.ydtiku.R;

public class MultiStateView extends FrameLayout {
    private ImageView mSuccessImageView;
    private ProgressBar mProgressBar;
    private ImageView mFailImageView;

    public MultiStateView(Context context) {
        super(context);
        init();
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout is inflated and its children bound in the constructor, so the show methods work
     * right after construction.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_multi_state_layout, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mFailImageView = (ImageView) findViewById(R.id.fail_img);
        mSuccessImageView = (ImageView) findViewById(R.id.img);
    }

    public void showFailView() {
        mProgressBar.setVisibility(GONE);
        mFailImageView.setVisibility(VISIBLE);
        mSuccessImageView.setVisibility(GONE);
    }

    public void showSuccessView() {
        mProgressBar.setVisibility(GONE);
        mFailImageView.setVisibility(GONE);
        mSuccessImageView.setVisibility(VISIBLE);
    }

    public void showLoadingView() {
        mProgressBar.setVisibility(VISIBLE);
        mFailImageView.setVisibility(GONE);
        mSuccessImageView.setVisibility(GONE);
    }

    /**
     * Returns the result image so callers can load content into it independently of which state is
     * showing.
     */
    public ImageView getImageView() {
        return mSuccessImageView;
    }
}
