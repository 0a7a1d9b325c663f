/*
 * Keeps a process-wide Context and an Agent built from it in static fields, and hands the Agent's
 * values to the login manager's common info.
 */
package com.youdao.course.common.config;

import android.content.Context;

import com.youdao.ydaccount.login.YDLoginManager;

public class Env {

    private static Agent AGENT;
    private static Context CONTEXT;

    /**
     * Call before agent() or context(), which return null until then.
     */
    public static void init(Context context) {
        CONTEXT = context;
        AGENT = new Agent(CONTEXT);
        YDLoginManager.getInstance(context).setCommonInfo(AGENT.version(), AGENT.keyFrom(), AGENT.model(), AGENT.mid(), AGENT.imei(),
                AGENT.vendor(), AGENT.screen(), AGENT.abtest());
    }

    public static Agent agent() {
        return AGENT;
    }

    public static Context context() {
        return CONTEXT;
    }

}
