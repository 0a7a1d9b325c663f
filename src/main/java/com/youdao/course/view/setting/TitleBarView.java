/*
 * A title bar with a title and optional left and right images, built from an inflated layout and
 * configured from XML attributes. The constructors inflate the layout and find the children at
 * once, and the XML constructors also read the title, image resources and visibility flags.
 * onFinishInflate then applies those stored values through the same setters that callers use
 * later, so each field and its child view stay in step. When the bar is hosted in an Activity, the
 * left image acts as a back button that finishes it.
 */
package com.youdao.course.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * 标题栏
 */
public class TitleBarView extends RelativeLayout {

    private TextView mViewTitle;
    private ImageView mViewLeft;
    private ImageView mViewRight;
    private Context mContext;
    private String mTitle;
    private boolean mShowLeftImage;
    private boolean mShowRightImage;
    private int mLeftImageResId;
    private int mRightImageResId;

    /**
     * Built from code, no attributes are read and onFinishInflate does not run, so the flags keep
     * their false default and the layout's own title and image visibility are left as inflated.
     */
    public TitleBarView(Context context) {
        super(context);
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * Keeps the context for the back action and finds the children right after inflating, so the
     * setters work even without onFinishInflate.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        mViewTitle = (TextView) findViewById(R.id.title);
        mViewLeft = (ImageView) findViewById(R.id.image_left);
        mViewRight = (ImageView) findViewById(R.id.image_right);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewTitle = (TextView) findViewById(R.id.title);
        mViewLeft = (ImageView) findViewById(R.id.image_left);
        mViewRight = (ImageView) findViewById(R.id.image_right);

        // A resource id of 0 means none was given, so the layout's own drawable stays. A hidden
        // image is loaded too, so it is ready when shown later.
        if (mLeftImageResId != 0) {
            mViewLeft.setImageResource(mLeftImageResId);
        }
        if (mRightImageResId != 0) {
            mViewRight.setImageResource(mRightImageResId);
        }
        setTitle(mTitle);
        setShowLeftImage(mShowLeftImage);
        setShowRightImage(mShowRightImage);

        // mContext is the constructor's context; if it is not an Activity instance, the left image
        // gets no click handler.
        if (mViewLeft != null && mContext instanceof Activity) {
            mViewLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        try {
            // 4: title, 0: left image, 1: right image, 2: show left image, 3: show right image
            mTitle = typedArray.getString(4);
            mLeftImageResId = typedArray.getResourceId(0, 0);
            mRightImageResId = typedArray.getResourceId(1, 0);
            // Defaults when the attribute is unset: the left image is shown and the right image is
            // hidden.
            mShowLeftImage = typedArray.getBoolean(2, true);
            mShowRightImage = typedArray.getBoolean(3, false);
        } finally {
            typedArray.recycle();
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        mViewTitle.setText(title);
    }

    public boolean isShowLeftImage() {
        return mShowLeftImage;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden image also gives up its space in the RelativeLayout.
     */
    public void setShowLeftImage(boolean show) {
        mShowLeftImage = show;
        if (show) {
            mViewLeft.setVisibility(VISIBLE);
        } else {
            mViewLeft.setVisibility(GONE);
        }
    }

    public boolean isShowRightImage() {
        return mShowRightImage;
    }

    public void setShowRightImage(boolean show) {
        mShowRightImage = show;
        if (show) {
            mViewRight.setVisibility(VISIBLE);
        } else {
            mViewRight.setVisibility(GONE);
        }
    }

    public ImageView getImageViewLeft() {
        return mViewLeft;
    }


    public ImageView getImageViewRight() {
        return mViewRight;
    }
}
