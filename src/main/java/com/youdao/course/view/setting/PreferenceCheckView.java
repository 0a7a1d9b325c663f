/*
 * A settings row of a title, an optional summary and a check box, inflated from its own layout
 * into this RelativeLayout. When the view is built from XML, the constructor inflates the layout
 * and reads the title and summary from attributes, then onFinishInflate finds the child views and
 * pushes the text into them. The single-argument constructor instead finds the child views at once
 * and applies no text, so a code-built row shows whatever the layout holds until setTitle or
 * setSummary is called. The check state is not stored here; it lives only in the CheckBox.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class PreferenceCheckView extends RelativeLayout {
	private TextView mViewTitle;
	private TextView mViewSummary;
	private CheckBox mCheckBox;
	private String mTitle;
	private String mSummary;
	
	public PreferenceCheckView(Context context) {
		super(context);
		initView(context);
		// Found here because only the XML path binds them in onFinishInflate; the setters and
		// check accessors need these fields set.
		mViewTitle = (TextView) findViewById(R.id.title);
		mViewSummary = (TextView) findViewById(R.id.summary);
		mCheckBox = (CheckBox) findViewById(R.id.check);
	}
	
	public PreferenceCheckView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initAttrs(context, attrs);
	}
	
	public PreferenceCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAttrs(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mViewTitle = (TextView) findViewById(R.id.title);
		mViewSummary = (TextView) findViewById(R.id.summary);
		mCheckBox = (CheckBox) findViewById(R.id.check);
		setParams();
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.setting_pref_check, this);
	}
	
	/**
	 * Index 1 of the SettingCheck array is read as the title and index 0 as the summary, so the
	 * order must match that styleable.
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SettingCheck);
		
		try {
			mTitle = typed.getString(1);
			mSummary = typed.getString(0);
		} finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			typed.recycle();
		}
	}
	
	/**
	 * Re-applies both strings in full on every setter call; a null or empty summary hides the
	 * summary row with GONE so it takes no space, e.g. setSummary("") removes the second line.
	 */
	private void setParams() {
		mViewTitle.setText(mTitle);
		
		if (TextUtils.isEmpty(mSummary)) {
			mViewSummary.setVisibility(GONE);
		} else {
			mViewSummary.setVisibility(VISIBLE);
			mViewSummary.setText(mSummary);
		}
	}
	
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
		setParams();
	}
	
	public String getSummary() {
		return mSummary;
	}

	public void setSummary(String summary) {
		this.mSummary = summary;
		setParams();
	}
	
	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	public void setChecked(boolean checked) {
		mCheckBox.setChecked(checked);
	}
	
	/**
	 * The listener goes straight to the CheckBox, so it fires for user taps and for setChecked
	 * calls alike.
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener changeListener) {
		mCheckBox.setOnCheckedChangeListener(changeListener);
	}
}
