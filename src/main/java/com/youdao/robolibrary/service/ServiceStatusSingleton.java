/*
 * Lazily created, process-wide holder of two status flags: whether initialisation happened and
 * whether the answer screen is running. Callers reach it through getInstance and then read or set
 * the flags.
 */
package com.youdao.robolibrary.service;

/**
 * 服务的状态
 */

public class ServiceStatusSingleton {

    private boolean init;

    //答题画面是否开启
    private boolean answerActivityRunning;

    public static ServiceStatusSingleton instance;

    public static ServiceStatusSingleton getInstance() {
        // The first call creates the instance; later calls return that same object unless the
        // public field is reassigned.
        if (instance == null) {
            instance = new ServiceStatusSingleton();
        }
        return instance;
    }

    public boolean isAnswerActivityRunning() {
        return answerActivityRunning;
    }

    public void setAnswerActivityRunning(boolean answerActivityRunning) {
        this.answerActivityRunning = answerActivityRunning;
    }


    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
