/*
 * Carries a login failure as an ERROR_CODE plus an optional message and network response. Callers
 * get the numeric code string through getLoginErrorCode and user-facing Chinese text through
 * getErrorMessage, which prefers an explicit message over the per-code default. The setters let
 * code that caught the exception change these parts before passing it on. No message is given to
 * the Exception superclass, so getMessage returns null.
 */
package com.youdao.ydaccount.internet;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.youdao.ydvolley.NetworkResponse;

public class LoginException extends Exception {
    private ERROR_CODE errorCode;
    private String errorMessage;
    private NetworkResponse networkResponse;

    /**
     * Each constant wraps a numeric code string. The 412–503 ones fall in the HTTP error range,
     * while UNKNOWN uses "-1" and the network, timeout, profile and WeChat codes lie outside it.
     */
    public enum ERROR_CODE {
        //未知错误
        UNKNOWN("-1"),
        //多次登录错误
        MULTIPLE_TIMES_ERROR("412"),
        //用户不存在
        USER_NOT_EXIST("420"),
        //账号被锁定
        ACCOUNT_LOCKED("422"),
        //密码错误
        PASSWORD_ERROR("460"),
        //服务器错误
        SERVER_ERROR_1("500"),
        SERVER_ERROR_2("503"),
        //网络错误
        NETWORK_ERROR("1001"),
        //超时错误
        TIMEOUT_ERROR("1002"),
        //微信相关错误
        WX_AUTH_DENIED("2001"),
        WX_USER_CANCEL("2002"),
        WX_AUTH_FAILED("40029"),
        //账号信息错误
        PROFILE_ERROR("1024");

        private String code;

        ERROR_CODE(String code) {
            this.code = code;
        }
        @Override
        public String toString() {
            return code;
        }
    }

    public LoginException(ERROR_CODE errorCode) {
        this.errorCode = errorCode;
    }

    public LoginException(ERROR_CODE errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public LoginException(ERROR_CODE errorCode, NetworkResponse response) {
        this.errorCode = errorCode;
        this.networkResponse = response;
    }

    public void setErrorCode(ERROR_CODE code) {
        this.errorCode = code;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setNetworkResponse(NetworkResponse response) {
        this.networkResponse = response;
    }

    public String getLoginErrorCode(){
        return errorCode.toString();
    }

    public String getErrorMessage() {
        String msg;
        // A non-empty custom message wins, while null or "" falls through to the table below. So
        // new LoginException(PASSWORD_ERROR) yields "账号或密码错误", while new
        // LoginException(PASSWORD_ERROR, "x") yields "x".
        if(!TextUtils.isEmpty(errorMessage)) {
            msg = errorMessage;
        } else {
            switch (errorCode) {
                case MULTIPLE_TIMES_ERROR:
                    msg = "登录错误超过6次，请稍候";
                    break;
                case USER_NOT_EXIST:
                    msg = "用户名不存在";
                    break;
                case PASSWORD_ERROR:
                    msg = "账号或密码错误";
                    break;
                case SERVER_ERROR_1:
                // Both server codes share one text, so 500 and 503 look the same to the user.
                case SERVER_ERROR_2:
                    msg = "服务器错误";
                    break;
                case ACCOUNT_LOCKED:
                    msg = "账户被锁定";
                    break;
                case NETWORK_ERROR:
                    msg = "网络错误";
                    break;
                case TIMEOUT_ERROR:
                    msg = "连接超时";
                    break;
                case WX_AUTH_DENIED:
                    msg = "微信用户拒绝授权";
                    break;
                case WX_USER_CANCEL:
                    msg = "微信用户取消登录";
                    break;
                case WX_AUTH_FAILED:
                    msg = "微信授权错误";
                    break;
                case PROFILE_ERROR:
                    msg = "用户信息获取错误，请重试";
                    break;
                // UNKNOWN has no case of its own and lands here with the generic login-error text.
                default:
                    msg = "登录错误";
                    break;

            }
        }
        return msg;
    }

    @Nullable
    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }
}
