/*
 * A plain settings row with a title, an optional right arrow and an optional "new" marker,
 * inflated from its own layout. XML-built rows read the title and both flags from the
 * SettingNormal attributes in the constructor and apply them once the child views are found in
 * onFinishInflate. The single-argument constructor binds the views but applies nothing, so the
 * layout's own visibility stands until a setter runs. Every setter stores its value and re-applies
 * all three settings together.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class PreferenceNormalView extends RelativeLayout {
	private TextView mViewTitle;
	private ImageView mViewArrow;
	private View mViewNew;
	
	private String mTitle;
	/**
	 * Filled from XML with a default of true; a code-built row leaves it false until setShowArrow
	 * is called.
	 */
	private boolean mShowArrow;
	/**
	 * Defaults to false from XML, so the "new" marker is hidden unless the attribute is set.
	 */
	private boolean mShowNew;
	
	public PreferenceNormalView(Context context) {
		super(context);
		initView(context);
		mViewTitle = (TextView) findViewById(R.id.title);
		mViewArrow = (ImageView) findViewById(R.id.arrow);
		mViewNew = findViewById(R.id.new_update);
	}
	
	public PreferenceNormalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initAttrs(context, attrs);
	}
	
	public PreferenceNormalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAttrs(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mViewTitle = (TextView) findViewById(R.id.title);
		mViewArrow = (ImageView) findViewById(R.id.arrow);
		mViewNew = findViewById(R.id.new_update);
		setParams();
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.setting_pref_normal, this);
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		// Index 0 is the title, 1 the arrow flag and 2 the "new" flag.
		TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SettingNormal);
		
		try {
			mTitle = typed.getString(0);
			mShowArrow = typed.getBoolean(1, true);
			mShowNew = typed.getBoolean(2, false);
		} finally {
			typed.recycle();
		}
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden arrow or marker frees its space in the row.
	 */
	private void setParams() {
		mViewTitle.setText(mTitle);
		
		if (mShowArrow) {
			mViewArrow.setVisibility(View.VISIBLE);
		} else {
			mViewArrow.setVisibility(View.GONE);
		}
		
		if (mShowNew) {
			mViewNew.setVisibility(View.VISIBLE);
		} else {
			mViewNew.setVisibility(View.GONE);
		}
	}
	
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
		setParams();
	}
	
	public boolean isShowArrow() {
		return mShowArrow;
	}

	public void setShowArrow(boolean showArrow) {
		this.mShowArrow = showArrow;
		setParams();
	}
	
	public boolean isShowNew() {
		return mShowNew;
	}

	public void setShowNew(boolean ShowNew) {
		this.mShowNew = ShowNew;
		setParams();
	}

}
