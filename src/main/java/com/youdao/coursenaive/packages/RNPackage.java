package com.youdao.coursenaive.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.youdao.coursenaive.modules.YDNaiveRouter;
import com.youdao.coursenaive.modules.YDUserStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules for the JS pages: the user status and the router to the app's
 * screens.
 */
public class RNPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new YDUserStatus(reactContext));
        modules.add(new YDNaiveRouter(reactContext));
        return modules;
    }
}
