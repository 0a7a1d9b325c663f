/*
 * Shows course pushes. setData keeps the course id and title from the factory's JSON, and doPush
 * raises a notification that opens the course detail screen with that id.
 */
package com.youdao.course.push.models;

import android.content.Context;
import android.content.Intent;

import com.youdao.course.R;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.push.msg.PushMessageFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 推送消息对应的课程,课程推荐和上课通知
 */
public class PushCourse extends PushMessageFactory.PushMessage {

    private String courseId;
    private String title;

    @Override
    public void setData(JSONObject msgContent) {
        // optString returns an empty string for missing keys, so neither field is null after
        // setData.
        courseId = msgContent.optString("courseId");
        title = msgContent.optString("title");
    }

    @Override
    public void doPush(Context ctx) {
        Intent intent = new Intent(ctx, CourseDetailActivity2.class);
        intent.putExtra("course_id", courseId);
        try {
            // The title arrives URL-encoded and is decoded as UTF-8. pushNotifyId serves as both
            // the request code and the notification id, so each instance gets its own entry.
            notifyMsg(ctx, intent, pushNotifyId, ctx.getString(R.string.app_name), URLDecoder.decode(title, "UTF-8"), pushNotifyId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
