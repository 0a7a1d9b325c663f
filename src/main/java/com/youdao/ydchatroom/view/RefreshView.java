/*
 * A pull-to-load footer that inflates a layout holding a progress bar and a hint label, and
 * switches between them as the load gesture moves through its states. releaseToLoad swaps the hint
 * text while the user drags, start hides the hint and shows the spinner, and stop brings back the
 * idle hint.
 */
package com.youdao.ydchatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youdao.ydchatroom.R;

public class RefreshView extends BaseRefreshView {

	private ProgressBar mProgressBar;
	private TextView mLoadHintTV;
	
	public RefreshView(Context context) {
		super(context);
		init(context);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@Override
	public int getLoadLayoutHeight() {
		// Height comes from the load_more_height dimension resource, converted to pixels and
		// truncated to an int.
		return (int)getContext().getResources().getDimension(R.dimen.load_more_height);
	}
	
	private void init(Context context){
		// Cleared so the framework runs this view's own draw pass instead of skipping it as a
		// plain container.
		setWillNotDraw(false);
		LayoutInflater.from(context).inflate(R.layout.view_load_more, this, true);
		mProgressBar  = (ProgressBar)findViewById(R.id.progressbar_load);
		mLoadHintTV =(TextView)findViewById(R.id.tv_load_hint);
		// The spinner starts hidden, and only start makes it visible.
		mProgressBar.setVisibility(View.INVISIBLE);
		mLoadHintTV.setText(R.string.load_more_hint);
	}

	@Override
	public void setPercent(float percent) {
		
	}

	@Override
	public void releaseToLoad(boolean canLoad) {
		if (canLoad) {
			mLoadHintTV.setText(R.string.load_more_release);
		} else {
			mLoadHintTV.setText(R.string.load_more_hint);
		}
	}

	@Override
	public void start() {
		mLoadHintTV.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void stop() {
		mProgressBar.setVisibility(View.INVISIBLE);
		mLoadHintTV.setVisibility(View.VISIBLE);
		mLoadHintTV.setText(R.string.load_more_hint);
	}

}
