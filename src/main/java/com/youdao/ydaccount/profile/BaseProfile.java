/*
 * Reads a profile's nickname and avatar address from a JSON object once, at construction; a
 * missing key leaves that value null.
 */
package com.youdao.ydaccount.profile;

import org.json.JSONObject;

/**
 * The user's profile from the account server.
 */
public class BaseProfile {

    private final String nickname;
    private final String imageUrl;

    public BaseProfile(JSONObject json) {
        nickname = json.optString("nickname", null);
        imageUrl = json.optString("imageurl", null);
    }

    public String getNickname() {
        return nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
