/*
 * Keeps one in-memory user profile in step with a single preference entry. getInstance creates the
 * shared instance and fills it from the stored JSON. update parses new JSON into the fields and
 * overwrites the entry, and clear nulls the fields and removes the entry. Setters change memory
 * only, until saveToSp writes the singleton back under the same key.
 */
package com.youdao.course.model;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.course.common.util.Logcat;
import com.youdao.tools.PreferenceUtil;
import com.youdao.yjson.YJson;

import org.json.JSONObject;

public class UserInfo {

    private String id;
    private String nickname;
    private String mobile;
    private String qq;
    private String avatar;
    private String birthday;

    private UserInfo() {
    }

    /**
     * Shared instance, created lazily under the class lock in getInstance.
     */
    private static UserInfo mUserInfo;

    public synchronized static UserInfo getInstance(Context context) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
            String json = PreferenceUtil.getString("course_user_info", null);
            // A missing or empty stored value leaves every field null.
            if (!TextUtils.isEmpty(json)) {
                mUserInfo.update(json);
            }
        }
        return mUserInfo;
    }

    public void saveToSp() {
        try {
            if (mUserInfo != null) {
                // Writes the string YJson produces for the singleton under the key that update and
                // getInstance use; any failure is only printed.
                String json = YJson.getString(mUserInfo, UserInfo.class);
                PreferenceUtil.putString("course_user_info", json);
                Logcat.d("UserInfo saveToSp", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(String json) {
        try {
            // Malformed JSON throws here before any field is touched, so the profile and the
            // stored entry stay as they were. A missing key becomes an empty string through
            // optString, while clear sets null instead.
            JSONObject obj = new JSONObject(json);
            this.id = obj.optString("id");
            this.nickname = obj.optString("nickname");
            this.mobile = obj.optString("mobile");
            this.qq = obj.optString("qq");
            this.avatar = obj.optString("avatar");
            this.birthday = obj.optString("birthday");
            PreferenceUtil.putString("course_user_info", json);
            Logcat.d("UserInfo update json", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        this.id = null;
        this.nickname = null;
        this.mobile = null;
        this.qq = null;
        this.avatar = null;
        this.birthday = null;
        PreferenceUtil.remove("course_user_info");
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickName){
        this.nickname =nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQQ() {
        return qq;
    }

    public String getAvatar(int width, int height) {
        // Example: a matching avatar URL with width 100 and height 80 becomes avatar +
        // "&w=100&h=80". Any other URL, or a null or empty one, comes back unchanged.
        if (!TextUtils.isEmpty(avatar) && avatar.contains("cdn.example")) {
            return avatar + "&w=" + width + "&h=" + height;
        } else return avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String url) {
        this.avatar = url;
    }

    public String getBirthday() {
        return birthday;
    }
}
