package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Intent;

/**
 * One way to sign in; YDLoginManager creates it by the name of the login type.
 */
public abstract class BaseLogin {

    public abstract void login(Activity activity);

    public void logout() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
