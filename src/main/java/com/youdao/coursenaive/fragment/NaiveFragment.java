/*
 * Embeds a React Native application inside a support Fragment and bridges it to native code. A
 * launch-options bundle, from newInstance or an empty one, gets the registered base URL added.
 * onCreateView then builds a fresh ReactInstanceManager from the packaged JS bundle and mounts a
 * ReactRootView with those options. The fragment's resume, pause and view-destroy callbacks drive
 * the manager's host lifecycle, and onDestroyView tears everything down. Native-to-JS messages,
 * such as page events and login or payment results, go through the current React context once it
 * exists.
 */
package com.youdao.coursenaive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.youdao.coursenaive.R;
import com.youdao.coursenaive.common.EventSender;
import com.youdao.coursenaive.common.LaunchOptionConsts;
import com.youdao.coursenaive.databinding.FragmentNaiveBinding;
import com.youdao.coursenaive.manager.NaiveRegister;
import com.youdao.coursenaive.packages.RNPackage;

public class NaiveFragment extends Fragment implements DefaultHardwareBackBtnHandler {
    /**
     * The two request codes are public so callers can start the login or payment screen with them;
     * onActivityResult matches results against these values.
     */
    public static int START_PAYMENT_CODE = 101;
    public static int START_LOGIN_CODE = 898;
    private FragmentNaiveBinding fragmentNaiveBinding;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private Bundle launchOption;
    /**
     * Native module call exceptions are only printed here, so they are not rethrown.
     */
    private NativeModuleCallExceptionHandler moduleCallExceptionHandler = new NativeModuleCallExceptionHandler() {
        @Override
        public void handleException(Exception e) {

            e.printStackTrace();
        }
    };
    private boolean debug = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached (false) because the fragment manager adds the returned
        // root to its container itself.
        fragmentNaiveBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_naive, container, false);
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication()).setCurrentActivity(getActivity());
        builder.setBundleAssetName("index.android.bundle");
        // Launch options are null when the fragment came from newInstantce or from a null bundle,
        // so an empty bundle stands in.
        if (launchOption == null) {
            launchOption = new Bundle();
        }
        // Unlike newInstance, this puts the base URL unconditionally, so a registered non-empty
        // base URL overwrites any value already in the options.
        if (NaiveRegister.getBuilder() != null && !TextUtils.isEmpty(NaiveRegister.getBuilder().getBaseUrl())) {
            launchOption.putString(LaunchOptionConsts.LAUNCH_OPTION_BASE_URL, NaiveRegister.getBuilder().getBaseUrl());
        }
        // Developer support follows the register's debug switch, and the manager starts in RESUMED
        // state because the view is created while the host is becoming visible.
        mReactInstanceManager = builder.setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new RNPackage())
                .setUseDeveloperSupport(NaiveRegister.isDebug())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .setNativeModuleCallExceptionHandler(moduleCallExceptionHandler)
                .build();
        mReactRootView = new ReactRootView(getContext());
        //launchOption:跳转RN的启动项
        mReactRootView.startReactApplication(mReactInstanceManager, "courseNaive", launchOption);
        fragmentNaiveBinding.container.addView(mReactRootView);
        if (NaiveRegister.isDebug()) {
        }
        return fragmentNaiveBinding.getRoot();
    }

    /**
     * Creates a fragment with no launch options; onCreateView later supplies an empty bundle plus
     * the base URL if one is registered.
     */
    public static NaiveFragment newInstantce() {
        return new NaiveFragment();
    }

    /**
     * The caller's bundle is changed in place: with base URL set and no existing key, the same
     * bundle object gains that key and becomes the fragment's options.
     */
    public static NaiveFragment newInstance(Bundle launcheOption) {
        NaiveFragment fragment = new NaiveFragment();
        if (launcheOption != null && !launcheOption.containsKey(LaunchOptionConsts.LAUNCH_OPTION_BASE_URL) && NaiveRegister.getBuilder() != null && !TextUtils.isEmpty(NaiveRegister.getBuilder().getBaseUrl())) {
            launcheOption.putString(LaunchOptionConsts.LAUNCH_OPTION_BASE_URL, NaiveRegister.getBuilder().getBaseUrl());
        }
        fragment.launchOption = launcheOption;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this fragment as the back-button handler makes React Native call
            // invokeDefaultOnBackPressed when the JS side does not consume a back press.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.toString(), "RN ON PAUSE");
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(this.toString(), "RN ON PAUSE");
        // The whole React instance is torn down with the view, so a later onCreateView builds a
        // fresh manager and root view.
        destroyManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The root view is unmounted before the manager is destroyed so the running app detaches from
     * a live instance. Fresco's memory caches are then cleared, and any exception from that step
     * is printed rather than thrown.
     */
    public void destroyManager() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy();
            mReactInstanceManager.destroy();
        }
        try {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    /**
     * Before the React context exists the context is null and the event is silently dropped.
     */
    public void sendEvent(ReactContext reactContext,
                          String eventName,
                          @Nullable WritableMap params) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule
                            .RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * With needRefresh true, JS gets {needRefresh: true}; with false, the event carries no payload
     * at all rather than false.
     */
    public void sendPageSelectedEvent(boolean needRefresh) {
        if (needRefresh) {
            WritableNativeMap map = new WritableNativeMap();
            map.putBoolean("needRefresh", needRefresh);
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "PageSelected", map);
        } else {
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "PageSelected", null);
        }
    }

    public void sendPageRefreshEvent() {
        sendEvent(mReactInstanceManager.getCurrentReactContext(), "PageRefresh", null);
    }


    /**
     * Login results map RESULT_OK to a true login-finished flag and anything else, including
     * cancel, to false. Payment results are sent with their request code so JS can tell which page
     * returned; other codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == START_LOGIN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                EventSender.sendLoginFinishEvent(mReactInstanceManager.getCurrentReactContext(), true);
            } else {
                EventSender.sendLoginFinishEvent(mReactInstanceManager.getCurrentReactContext(), false);
            }
        } else if (requestCode == START_PAYMENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                EventSender.sendOnPageResult(mReactInstanceManager.getCurrentReactContext(), true, START_PAYMENT_CODE);
            } else {
                EventSender.sendOnPageResult(mReactInstanceManager.getCurrentReactContext(), false, START_PAYMENT_CODE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
