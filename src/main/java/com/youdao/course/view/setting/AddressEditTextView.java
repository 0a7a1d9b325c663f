/*
 * A labelled text field: the constructors inflate a label-plus-EditText layout into this
 * RelativeLayout and read the label and hint from XML attributes, and onFinishInflate later finds
 * the two children and pushes those values into them. The setters store the value and update the
 * child view at once, so they need the children already looked up. getText and getEditText hand
 * out the live EditText, so callers read and change it directly.
 */
package com.youdao.course.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * 地址编辑框，包括Label\编辑框
 */
public class AddressEditTextView extends RelativeLayout {

    private TextView mTextLabel;
    private EditText mEditText;
    private String mLabel;
    private String mHint;

    /**
     * Used from code: onFinishInflate runs only when this view itself is inflated from XML, so the
     * children are looked up here instead. No attributes are read, so label and hint stay null
     * until set.
     */
    public AddressEditTextView(Context context) {
        super(context);
        initView(context);
        mTextLabel = (TextView) findViewById(R.id.label);
        mEditText = (EditText) findViewById(R.id.edit_text);
    }

    public AddressEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    public AddressEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextLabel = (TextView) findViewById(R.id.label);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mTextLabel.setText(mLabel);
        mEditText.setHint(mHint);
    }

    /**
     * 初始化View，将布局填充到此View中
     *
     * @param context context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_address_text_edit, this);
    }

    /**
     * 初始化属性，从xml读取属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The reads use the AddressEdit styleable by index, and recycle sits in finally so the
        // array is returned even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressEdit);
        try {
            // 1: label, 0: hint
            mLabel = typedArray.getString(1);
            mHint = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        // Needs mTextLabel found first, by the one-argument constructor or by onFinishInflate.
        mLabel = label;
        mTextLabel.setText(label);
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        this.mHint = hint;
        mEditText.setHint(hint);
    }
}
