/*
 * Abstract base for bridge message handlers: subclasses implement handle, and setYdkManager stores
 * the shared YDKManager reference for their use.
 */
package com.youdao.jssdk.jsbridge.handler;

import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.jsbridge.entity.Message;

/**
 * 处理客户端需要处理的事件
 */
public abstract class BaseJsHandler {

    public YDKManager mYdkManager;

    public void setYdkManager(YDKManager ydkManager) {
        mYdkManager = ydkManager;
    }

    /**
     * eventName 映射 handler 中的函数
     */
    public abstract void handle(Message msg);
}
