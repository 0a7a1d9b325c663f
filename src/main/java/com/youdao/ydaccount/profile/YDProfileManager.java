/*
 * Fetches the signed-in user's profile and caches the last one parsed. update sends the profile
 * request with the cookie header from YDUserManager, parses the reply into a BaseProfile, stores
 * it and then hands it to the listener. A parse failure or a network error goes to the listener's
 * onError instead and leaves the cached profile as it was.
 */
package com.youdao.ydaccount.profile;

import android.content.Context;

import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginVolley;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, fetched from the account server.
 */
public class YDProfileManager {

    private static YDProfileManager sInstance;

    private final Context mContext;
    /**
     * Null until the first successful update, and null again after clear.
     */
    private BaseProfile mProfile;

    private YDProfileManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized YDProfileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YDProfileManager(context);
        }
        return sInstance;
    }

    public BaseProfile getProfile() {
        return mProfile;
    }

    public void update(final YDLoginManager.NetworkListener<BaseProfile> listener) {
        // When signed out the header map is empty, so the request goes out without cookies.
        LoginVolley.doStringRequest(LoginConsts.PROFILE_URL, YDUserManager.getInstance(mContext).getCookieHeader(),
                new YDLoginManager.NetworkListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The cache is set before the listener runs, so getProfile called
                            // inside onSuccess already returns the new profile.
                            mProfile = new BaseProfile(new JSONObject(response));
                            listener.onSuccess(mProfile);
                        } catch (JSONException e) {
                            listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(LoginException error) {
                        listener.onError(error);
                    }
                });
    }

    public void clear() {
        mProfile = null;
    }
}
