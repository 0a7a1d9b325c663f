/*
 * Opens a bottom dialog where the user types a chat message. newInstance records a target fragment
 * and request code. Send passes the typed text to that target's onActivityResult under EXTRA_MSG
 * with RESULT_OK and then closes the dialog; Cancel just closes it. The Send label changes colour
 * as the text goes empty or non-empty. Every dismissal is also forwarded to an optional
 * DialogInterface set by the host.
 */
package com.youdao.ydchatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.ydchatroom.R;

public class EditTextDialogFragment extends BaseDialogFragment {

    /**
     * Intent extra key under which the target receives the message text.
     */
    public static final String EXTRA_MSG = "extra";
    private DialogInterface mDialogInterface = null;

    /**
     * The target and request code are the only channel for the result; without a target, Send does
     * nothing.
     */
    public static EditTextDialogFragment newInstance(Fragment target, int requestCode) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }

    public void setDialogInterface(DialogInterface dialogInterface){
        mDialogInterface = dialogInterface;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.fragment_dialog_et;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside cancels the dialog, and its height wraps its content.
        Dialog dialog = initDialog(true, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Opens the soft keyboard with the dialog. Setting the animation to 0 replaces the
                // slide animation that initDialog set.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                window.setWindowAnimations(0);
            }
        } else {
            // Used only when initDialog returns null, which happens when the context is no longer
            // usable.
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, including Cancel, Send, a tap outside and back, so the host
        // hears about each close.
        if(mDialogInterface != null){
            mDialogInterface.dismiss();
        }
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            final EditText mEtInputMsg = (EditText) view.findViewById(R.id.et_input_msg);
            final TextView mTvSend = (TextView) view.findViewById(R.id.tv_send);
            TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mTvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is passed as typed; the colour change below is the only reaction to
                    // empty input.
                    send(mEtInputMsg.getText().toString());
                }
            });

            mEtInputMsg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher can fire after detach, and the colour lookup needs the weakly
                    // held context, so it is skipped then.
                    if(!isContextNull()){
                        if (s.toString().length() != 0) {
                            mTvSend.setTextColor(ContextCompat.getColor(mContextWR.get(), R.color.chat_input_dialog_font_green));
                        } else {
                            mTvSend.setTextColor(ContextCompat.getColor(mContextWR.get(), R.color.chat_input_dialog_hint));
                        }
                    }
                }
            });
        }
    }



    private void send(String msg) {
        Fragment target = getTargetFragment();
        // With no target, the dialog stays open and the text is dropped.
        if(target != null){
            Intent data = new Intent();
            data.putExtra(EXTRA_MSG, msg);
            // onActivityResult is called directly, so the target handles the message before the
            // dialog is dismissed.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            dismiss();
        }
    }
}
