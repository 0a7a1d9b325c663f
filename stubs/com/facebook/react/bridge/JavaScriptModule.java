// Stand-in for React Native: a JS-side module that native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
