/*
 * Starts ThirdPartyWebLoginActivity with type "tsina" and returns at once; that activity, not this
 * class, reports the result to YDLoginManager.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Intent;

import com.youdao.ydaccount.activity.ThirdPartyWebLoginActivity;

/**
 * Sign-in with Weibo, through the account server's web login.
 */
public class WeiBoLogin extends BaseLogin {

    @Override
    public void login(Activity activity) {
        Intent intent = new Intent(activity, ThirdPartyWebLoginActivity.class);
        intent.putExtra(ThirdPartyWebLoginActivity.TYPE_KEY, "tsina");
        activity.startActivity(intent);
    }
}
