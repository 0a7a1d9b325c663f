package com.youdao.ydmaterial;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A small dialog with a spinning wheel and a line of text ("加载中…" unless set).
 */
public class YDLoadingDialog extends Dialog {

    private final TextView mLoadingText;

    public YDLoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.lv_material_loading_dialog);
        setCanceledOnTouchOutside(false);
        mLoadingText = (TextView) findViewById(R.id.tv_loading);
    }

    public void setLoadingText(int resId) {
        mLoadingText.setText(resId);
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }
}
