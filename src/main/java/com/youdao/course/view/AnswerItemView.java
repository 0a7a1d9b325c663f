/*
 * Answer option row for a quiz. It inflates a layout with an option label, answer text, a numeric
 * progress bar and a result icon. It exposes checked, right and error as custom drawable states,
 * so selectors can restyle the row. Constructors first reset everything through init and then
 * apply values from XML attributes. Each state setter updates the icon through setLabel and
 * refreshes drawable state only when the value changes; the right and error setters also change
 * the progress suffix. reset re-runs init so a reused view returns to its blank state.
 */
package com.youdao.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.view.progressbar.NumberProgressBar;

/**
 * 答案选项view
 * 
 */
public class AnswerItemView extends RelativeLayout {
	/**
	 * Single-attribute arrays merged in onCreateDrawableState; their lengths size the extra space
	 * requested there.
	 */
	private static final int[] CHECKED_STATE_SET = { R.attr.state_answer_checked };
	private static final int[] RIGHT_STATE_SET = { R.attr.state_answer_right };
	private static final int[] ERROR_STATE_SET = { R.attr.state_answer_error };

	private TextView mAnswerOptionTV;
	private TextView mAnswerContentTV;
	private NumberProgressBar mProgressBar;
	private ImageView mLabelIV;

	private boolean mChecked;// 是否选中
	private boolean mRight;// 是否正确
	private boolean mError;// 是否错误

	public AnswerItemView(Context context) {
		this(context, null);
	}

	public AnswerItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnswerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.view_answer_item, this);

		mAnswerOptionTV = (TextView) findViewById(R.id.tv_answer_option);
		mAnswerContentTV = (TextView) findViewById(R.id.tv_answer_content);
		mLabelIV = (ImageView) findViewById(R.id.iv_answer_label);
		mProgressBar = (NumberProgressBar) findViewById(R.id.progressbar_number);
		// init runs before the attributes are read, so XML values override its defaults. Calling
		// it afterwards would wipe them.
		init();

		TypedArray shippingA = context.obtainStyledAttributes(attrs, R.styleable.AnswerItemView, defStyle, 0);
		try {

			setAnswerNum(shippingA.getString(1));
			setAnswerContent(shippingA.getString(0));
			// 添加动态状态
			setStateChecked(shippingA.getBoolean(2, false));
			setStateRight(shippingA.getBoolean(4, false));
			setStateError(shippingA.getBoolean(3, false));
		} finally {
			shippingA.recycle();
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Room is reserved for all three custom states even when they are off. Each state that is
		// on is merged in, so checked plus right yields both attributes in the returned array.
		int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length + RIGHT_STATE_SET.length
				+ ERROR_STATE_SET.length);

		if (mChecked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		if (mRight) {
			mergeDrawableStates(drawableState, RIGHT_STATE_SET);
		}
		if (mError) {
			mergeDrawableStates(drawableState, ERROR_STATE_SET);
		}
		return drawableState;
	}

	private void init() {
		mLabelIV.setVisibility(View.INVISIBLE);
		// 设置进度条progress
		setProgress(0);
		// 设置进度条Max
		setProgressMax(100);
		// 设置进度条颜色
		setProgressBarColor(getResources().getColor(R.color.answer_blue));
		// 设置进度数字颜色
		setProgressTextColor(getResources().getColor(R.color.answer_blue));
		// 设置进度数字后面的提示文字
		setProgressSuffix("%");
		// Must follow setProgress, which makes the bar visible again.
		mProgressBar.setVisibility(View.GONE);

		setAnswerNum("");
		setAnswerContent("");
		setStateChecked(false);
		setStateRight(false);
		setStateError(false);
		// Drops any click listener attached earlier, so callers must set it again after reset.
		setOnClickListener(null);
	}

	// 动态是否选中状态
	public void setStateChecked(boolean checked) {
		// An unchanged value returns early, so repeated calls skip the label update and state
		// refresh.
		if (this.mChecked != checked) {
			this.mChecked = checked;
			this.setLabel();
			this.refreshDrawableState();
		}
	}

	public boolean isChecked() {
		return this.mChecked;
	}

	// 动态是否正确状态
	public void setStateRight(boolean right) {
		if (this.mRight != right) {
			this.mRight = right;
			this.setLabel();
			this.refreshDrawableState();
		}
		// The suffix is set whenever right is true, even if the flag was already set. Passing
		// false leaves the previous suffix in place.
		if (right) {
			// 设置进度数字后面的提示文字
			setProgressSuffix("% RIGHT");
		}
	}

	public boolean isRight() {
		return this.mRight;
	}

	// 动态是否错误状态
	public void setStateError(boolean error) {
		if (this.mError != error) {
			this.mError = error;
			this.setLabel();
			this.refreshDrawableState();
		}
		if (error) {
			// 设置进度数字后面的提示文字
			setProgressSuffix("% WRONG");
		}
	}

	public boolean isError() {
		return this.mError;
	}

	/**
	 * The icon shows only for a checked option, and right wins over error. For example, checked
	 * with both right and error shows the right icon. A checked option with neither flag keeps
	 * whatever icon and visibility it already had.
	 */
	private void setLabel() {
		// 如果选择，才需要显示正确和错误的状态
		if (this.mChecked) {
			// 如果有正确的状态，显示正确信息
			if (this.mRight) {
				mLabelIV.setVisibility(View.VISIBLE);
				mLabelIV.setImageResource(R.drawable.icon_select_right_answer);
			}
			// 否则显示错误信息
			else if (this.mError) {
				mLabelIV.setVisibility(View.VISIBLE);
				mLabelIV.setImageResource(R.drawable.icon_select_wrong_answer);
			}
		}
		// 没有选中的话，不显示Label信息
		else {
			mLabelIV.setVisibility(View.INVISIBLE);
		}
	}

	public void setAnswerNum(String pNum) {
		mAnswerOptionTV.setText(pNum);
	}

	public void setAnswerContent(String pContent) {
		mAnswerContentTV.setText(pContent);
	}

	// 设置进度条的Max值
	public void setProgressMax(int progress) {
		mProgressBar.setMax(progress);
	}

	// 设置进度条的值
	public void setProgress(int progress) {
		// Any progress update, including the 0 from init, makes the bar visible.
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.setProgress(progress);
	}

	// 获取进度条的值
	public int getProgress() {
		return mProgressBar.getProgress();
	}

	// 设置进度颜色
	public void setProgressBarColor(int pColor) {
		mProgressBar.setReachedBarColor(pColor);
	}

	// 设置进度数字颜色
	public void setProgressTextColor(int pColor) {
		mProgressBar.setProgressTextColor(pColor);
	}

	// 设置进度数字后面的提示文字
	public void setProgressSuffix(String pSuffix) {
		mProgressBar.setSuffix(pSuffix);
		// Redraws so the new suffix appears without waiting for a progress change.
		mProgressBar.invalidate();
	}

	public void reset() {
		init();
	}
}
