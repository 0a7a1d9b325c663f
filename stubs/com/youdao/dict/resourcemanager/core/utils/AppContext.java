// Stand-in for the maker's resource-package manager (com.youdao.dict.resourcemanager): the application it works for. The library has no
// init call, so it asks the platform for the running application.
package com.youdao.dict.resourcemanager.core.utils;

import android.app.Application;

public class AppContext {

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
