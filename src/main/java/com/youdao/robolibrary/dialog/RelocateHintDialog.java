/*
 * A Dialog with a caller-chosen theme that inflates dialog_relocate_hint in onCreate and has no
 * logic of its own, so closing it is left to its caller.
 */
package com.youdao.robolibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.youdao.robolibrary.R;

/**
 * 校准提示：请用笔点作业纸右上角的圆点，点中后由答题页关闭
 */
public class RelocateHintDialog extends Dialog {

    public RelocateHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relocate_hint);
    }
}
