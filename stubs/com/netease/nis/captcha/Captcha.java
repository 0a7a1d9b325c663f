// Stand-in for the NetEase Yidun captcha SDK. The captcha service can't be reached here, so the
// check is a plain dialog the user confirms: confirming passes (onValidate with a fresh validate
// token), cancelling calls onCancel. Without a captcha id the check fails with onError.
package com.netease.nis.captcha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.UUID;

public class Captcha {

    private final Context mContext;
    private String mCaptchaId;
    private CaptchaListener mListener;

    public Captcha(Context context) {
        mContext = context;
    }

    public void setCaptchaId(String captchaId) {
        mCaptchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        mListener = listener;
    }

    public void Validate() {
        if (TextUtils.isEmpty(mCaptchaId)) {
            mListener.onError("no captcha id");
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage("请确认您不是机器人")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onValidate("true", UUID.randomUUID().toString(), "");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.onCancel();
                    }
                })
                .show();
        mListener.onReady(true);
    }
}
