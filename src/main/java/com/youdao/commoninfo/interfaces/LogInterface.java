/*
 * YDCommonLogManager implements it, putting action under the "action" key of each event it sends.
 */
package com.youdao.commoninfo.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Where a module sends its events.
 */
public interface LogInterface {

    void logWithActionName(Context context, String action, Map<String, String> params);

    void logStrings(Context context, String action, String value);
}
