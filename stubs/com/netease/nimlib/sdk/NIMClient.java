// Stand-in for the NIM SDK: the client entry; every service is the in-memory LocalServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * With saved credentials the client logs in at once, as the SDK's auto login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            LocalServer.get().login(info);
        }
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(LocalServer.get());
    }

    public static StatusCode getStatus() {
        return LocalServer.get().getStatus();
    }
}
