/*
 * A labelled drop-down that follows the same two-step setup as the text field. The constructor
 * inflates a label-plus-Spinner layout and reads only the label attribute, and onFinishInflate
 * binds it. The Spinner is exposed through getSpinner, so its adapter and selection are managed by
 * the caller.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * 地址选择框，包括Label\下拉框
 */
public class AddressSpinnerView extends RelativeLayout {

    private TextView mTextLabel;
    private Spinner mSpinner;
    private String mLabel;

    /**
     * onFinishInflate is not called for views built in code, so the children are found here, and
     * the label stays null until setLabel.
     */
    public AddressSpinnerView(Context context) {
        super(context);
        initView(context);
        mTextLabel = (TextView) findViewById(R.id.label);
        mSpinner = (Spinner) findViewById(R.id.spinner);
    }

    public AddressSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    public AddressSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextLabel = (TextView) findViewById(R.id.label);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mTextLabel.setText(mLabel);
    }

    /**
     * 初始化View，将布局填充到此View中
     *
     * @param context context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_address_spinner, this);
    }

    /**
     * 初始化属性，从xml读取属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Reuses the AddressEdit styleable and reads only index 1, the label, as the text field
        // does.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressEdit);
        try {
            // 1: label
            mLabel = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Requires mTextLabel to be found first, by a constructor or onFinishInflate.
     */
    public void setLabel(String label) {
        mLabel = label;
        mTextLabel.setText(label);
    }

    public Spinner getSpinner() {
        return mSpinner;
    }
}
