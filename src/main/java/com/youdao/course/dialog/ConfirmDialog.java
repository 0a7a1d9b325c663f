/*
 * Stores text, callbacks and colors through its setters and applies them in onCreate, which Dialog
 * runs on the first show, so later changes do not reach views already built. setupButton applies
 * one side's settings. The divider between the buttons appears only when both buttons are shown.
 */
package com.youdao.course.dialog;

import android.content.Context;
import android.os.Bundle;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * A message with one or two buttons. Set the message and buttons before show(); a button is
 * shown only when set, and any button click dismisses the dialog after its callback.
 */
public class ConfirmDialog extends Dialog {

    public interface CustomOnClick {
        void onClick();
    }

    private final Context mContext;
    private String msg = "";
    private String positiveMsg;
    private String negativeMsg;
    private CustomOnClick positiveOnClick;
    private CustomOnClick negativeOnClick;
    /**
     * Tracked apart from the text, so a button still shows when its text is null and keeps the
     * layout's label.
     */
    private boolean positiveSet = false;
    private boolean negativeSet = false;
    /**
     * 0 means keep the color from the layout. Any other value is read as a color resource.
     */
    private int positiveColorRes = 0;
    private int negativeColorRes = 0;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_msg)).setText(msg);
        setupButton((TextView) findViewById(R.id.confirm_positive_btn), positiveSet, positiveMsg,
                positiveColorRes, positiveOnClick);
        setupButton((TextView) findViewById(R.id.confirm_negative_btn), negativeSet, negativeMsg,
                negativeColorRes, negativeOnClick);
        // For example, with only a positive button set the divider is GONE, and with both set it
        // is VISIBLE.
        findViewById(R.id.confirm_btn_divider).setVisibility(positiveSet && negativeSet ? View.VISIBLE : View.GONE);
    }

    /**
     * With set false the button is hidden and gets no listener. Empty or null text and colorRes 0
     * leave the layout's own values in place.
     */
    private void setupButton(TextView button, boolean set, String text, int colorRes,
                             final CustomOnClick onClick) {
        if (!set) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        if (colorRes != 0) {
            button.setTextColor(mContext.getResources().getColorStateList(colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed, and the click then only dismisses.
                if (onClick != null) {
                    onClick.onClick();
                }
                dismiss();
            }
        });
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Calling this again replaces the text and callback. No method unsets the button.
     */
    public void setPositiveButton(String text, CustomOnClick onClick) {
        positiveSet = true;
        positiveMsg = text;
        positiveOnClick = onClick;
    }

    public void setNegativeButton(String text, CustomOnClick onClick) {
        negativeSet = true;
        negativeMsg = text;
        negativeOnClick = onClick;
    }

    public void setPositiveColorRes(int colorRes) {
        positiveColorRes = colorRes;
    }

    public void setNegativeColorRes(int colorRes) {
        negativeColorRes = colorRes;
    }
}
