/*
 * Service entry point for a push wake-up: it reads which package woke it, if any, and passes that
 * on to the shared wake-up routine.
 */
package com.youdao.course.wakeup;

import android.content.Intent;
import android.util.Log;

import com.netease.wakeup.WakeUpService;

/**
 * 推送唤醒服务
 */
public class CourseWakeupService extends WakeUpService  {
    private static final String TAG=CourseWakeupService.class.getSimpleName();

    public CourseWakeupService(){
        super(TAG);
    }

    @Override
    protected void onWakedUp(Intent intent) {
        Log.d(toString(),"on push wake up");
        // Stays null when the service is started without an intent.
        String from = null;
        if(intent!=null){
            from = intent.getStringExtra("fromPackage");
        }
        WakeupUtils.awake(getApplicationContext(),"WakeUpService",from);
    }
}
