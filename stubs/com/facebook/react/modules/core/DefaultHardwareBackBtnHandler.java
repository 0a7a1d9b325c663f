// Stand-in for React Native: what back does when JS leaves it to the host.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
