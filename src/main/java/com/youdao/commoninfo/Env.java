package com.youdao.commoninfo;

import com.youdao.course.common.config.Agent;

/**
 * The client info that the modules read (version, keyfrom, vendor, screen, abtest and the common
 * query fragment): the app's own agent, set up by {@link com.youdao.course.common.config.Env#init}.
 */
public class Env {

    public static Agent agent() {
        return com.youdao.course.common.config.Env.agent();
    }
}
