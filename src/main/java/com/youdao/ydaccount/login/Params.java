package com.youdao.ydaccount.login;

import java.util.HashMap;
import java.util.Map;

/**
 * What a login needs: its type, extra headers for the account server and, for a NetEase
 * account, the user name and password.
 */
public abstract class Params {

    private final Map<String, String> mAdditionalHeaders = new HashMap<>();

    public abstract YDLoginManager.LoginType getLoginType();

    public Map<String, String> getAdditionalHeaders() {
        return mAdditionalHeaders;
    }

    public String getUserName() {
        return null;
    }

    public String getPwd() {
        return null;
    }
}
