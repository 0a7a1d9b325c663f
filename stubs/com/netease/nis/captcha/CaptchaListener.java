// Stand-in for the NetEase Yidun captcha SDK (see Captcha): told how a check went.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady(boolean ready);

    void closeWindow();

    void onError(String message);

    void onValidate(String result, String validate, String message);

    void onCancel();
}
