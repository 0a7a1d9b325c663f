/*
 * Shows a dialog from dialog_appraise with positive, negative and neutral text buttons. The
 * setters only store texts, callbacks and colors in fields. onCreate runs when the dialog is first
 * created, reads those fields once and applies them, so the setters must be called before show.
 * Each button's listener runs its optional CustomOnClick and then dismisses the dialog. The
 * positive and negative buttons appear according to which of their setters were called, while the
 * neutral button keeps the layout's visibility.
 */
package com.youdao.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class AppraiseDialog extends Dialog {


    private Context mContext;
    private CustomOnClick positiveOnClick = null;
    private CustomOnClick negativeOnClick = null;
    private CustomOnClick neutralOnClick = null;
    private TextView positiveTv;
    private TextView negativeTv;
    private TextView neutralTv;
    private String positiveMsg = "";
    private String negativeMsg = "";
    private String neutralMsg = "";
    /**
     * Each button has a color value and two flags. Set means a color was supplied, and Res means
     * the value is a color resource id to resolve rather than a packed color.
     */
    private boolean isPositiveColorSet = false;
    private boolean isPositiveColorRes = false;

    /**
     * -1 is never applied, because onCreate reads a color only when its Set flag is true.
     */
    private int posColor = -1;
    private int negColor = -1;
    private int neutralColor = -1;

    private boolean isNegativeColorSet = false;
    private boolean isNegativeColorRes = false;

    private boolean isNeutralColorSet = false;
    private boolean isNeutralColorRes = false;

    /**
     * Only the positive and negative buttons record whether a setter was called, and onCreate uses
     * this to hide or widen them.
     */
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    /**
     * The callback is optional, and the dismiss runs either way, so a button with no callback just
     * closes the dialog.
     */
    private View.OnClickListener positveListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (positiveOnClick != null) {
                positiveOnClick.onClick();
            }
            dismiss();
        }
    };
    private View.OnClickListener negativeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (negativeOnClick != null) {
                negativeOnClick.onClick();
            }
            dismiss();
        }
    };
    private View.OnClickListener neutralListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (neutralOnClick != null) {
                neutralOnClick.onClick();
            }
            dismiss();
        }
    };

    public AppraiseDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    public AppraiseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected AppraiseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appraise);
        positiveTv = (TextView) findViewById(R.id.appraise_positive_btn);
        negativeTv = (TextView) findViewById(R.id.appraise_negative_btn);
        neutralTv = (TextView) findViewById(R.id.appraise_cancel_btn);

        // A null or empty text keeps the label from the layout, which is what the setters that
        // take only a callback rely on.
        if (!TextUtils.isEmpty(positiveMsg)) positiveTv.setText(positiveMsg);
        if (!TextUtils.isEmpty(negativeMsg)) negativeTv.setText(negativeMsg);
        if (!TextUtils.isEmpty(neutralMsg)) neutralTv.setText(neutralMsg);
        positiveTv.setOnClickListener(positveListener);
        negativeTv.setOnClickListener(negativeListener);
        neutralTv.setOnClickListener(neutralListener);
        if (isPositiveColorSet) {
            if (isPositiveColorRes) {
                // Resolved as a ColorStateList, so a resource with pressed or disabled states
                // keeps them. The plain setters apply one color.
                positiveTv.setTextColor(mContext.getResources().getColorStateList(posColor));
            } else {
                positiveTv.setTextColor(posColor);
            }
        }

        if (isNegativeColorSet) {
            if (isNegativeColorRes) {
                negativeTv.setTextColor(mContext.getResources().getColorStateList(negColor));
            } else {
                negativeTv.setTextColor(negColor);
            }
        }

        if (isNeutralColorSet) {
            if (isNeutralColorRes) {
                neutralTv.setTextColor(mContext.getResources().getColorStateList(neutralColor));
            } else {
                neutralTv.setTextColor(neutralColor);
            }
        }

        // With both buttons set, they keep their layout positions. With only one, that button gets
        // fresh MATCH_PARENT params, which replace its layout rules, plus the single-button
        // background, and the other button is GONE. With neither, both are GONE.
        if (positiveSet && negativeSet) {
            positiveTv.setVisibility(View.VISIBLE);
            negativeTv.setVisibility(View.VISIBLE);
        } else {
            if (positiveSet) {
                positiveTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                positiveTv.setLayoutParams(p);
                positiveTv.setBackgroundResource(R.drawable.btn_single_selector);
                negativeTv.setVisibility(View.GONE);
            } else if (negativeSet) {
                positiveTv.setVisibility(View.GONE);
                negativeTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                negativeTv.setLayoutParams(p);
                negativeTv.setBackgroundResource(R.drawable.btn_single_selector);

            } else {
                positiveTv.setVisibility(View.GONE);
                negativeTv.setVisibility(View.GONE);
            }
        }
    }

    /*
     *  设置正面按钮
     */
    public void setPositiveButton(String text, CustomOnClick Okclick) {
        positiveSet = true;
        positiveMsg = text;
        this.positiveOnClick = Okclick;
    }

    public void setPositiveButton(CustomOnClick Okclick) {
        positiveSet = true;
        this.positiveOnClick = Okclick;
    }

    /*
     *  设置反面按钮
     */
    public void setNegativeButton(String text, CustomOnClick cancelclick) {
        negativeSet = true;
        negativeMsg = text;
        this.negativeOnClick = cancelclick;
    }

    public void setNegativeButton(CustomOnClick cancelclick) {
        negativeSet = true;
        this.negativeOnClick = cancelclick;
    }

    /**
     * Unlike the positive and negative setters, this sets no flag, because onCreate never changes
     * the neutral button's visibility.
     */
    public void setNeutralButton(String text, CustomOnClick cancelclick) {
        neutralMsg = text;
        this.neutralOnClick = cancelclick;
    }

    public void setNeutralButton(CustomOnClick cancelclick) {
        this.neutralOnClick = cancelclick;
    }

    /**
     * 设置文本颜色
     */
    public void setPositiveColorRes(@ColorRes int color) {
        this.posColor = color;
        isPositiveColorSet = true;
        isPositiveColorRes = true;
    }

    /**
     * Takes a packed color such as 0xFFFF0000 and passes it straight to setTextColor.
     */
    public void setPositiveColor(int color) {
        this.posColor = color;

        isPositiveColorSet = true;
    }

    public void setNegativeColorRes(@ColorRes int color) {
        this.negColor = color;

        isNegativeColorSet = true;
        isNegativeColorRes = true;
    }

    public void setNegativeColor(int color) {
        this.negColor = color;

        isNegativeColorSet = true;
    }


    public void setNeutralColorRes(@ColorRes int color) {
        this.neutralColor = color;

        isNeutralColorSet = true;
        isNeutralColorRes = true;
    }

    public void setNeutralColor(int color) {
        this.neutralColor = color;

        isNeutralColorSet = true;
    }


    /**
     * Forwards to Dialog.show. The first call creates the dialog, which runs onCreate and applies
     * the stored settings.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * A callback with no arguments, run from a button's click listener just before the dialog is
     * dismissed.
     */
    public interface CustomOnClick {
        void onClick();
    }

}
