/*
 * Parses a JSON response body into a HandleInfo and reports it to an OnHttpResultListener, either
 * as success with a payload string or as an error code and message. getHandleInfo picks one of
 * three response shapes by which keys are present, and checkHttpResult applies that shape's
 * success rule. No state is held, so every call is independent.
 */
package com.youdao.course.common.util;

import android.content.Context;

import com.youdao.course.R;
import com.youdao.course.model.HandleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultFilter {

    private static final String TAG = HttpResultFilter.class.getSimpleName();

    public static final int HTTP_ERROR_JSON = -1;

    public static final int HTTP_ERROR = 0;

    public static final int HTTP_SUCCESS = 1;

    public interface OnHttpResultListener {
        void onHttpSuccess(String info);

        void onHttpError(int errorCode, String msgInfo);
    }

    /**
     * The listener gets exactly one callback per call; on a Course failure the error text is also
     * shown as a toast before the callback.
     */
    public static void checkHttpResult(Context context, String info, OnHttpResultListener listener) {
        HandleInfo handleInfo = getHandleInfo(info);

        if (handleInfo != null) {
            switch (handleInfo.getType()) {
                case Live:
                    if (handleInfo.getIssucc() == 1) {
                        listener.onHttpSuccess(handleInfo.getValue());
                    } else {
                        listener.onHttpError(handleInfo.getIssucc(), handleInfo.getReason());
                    }
                    break;
                case Course:
                    if (handleInfo.getStatus() == 1) {
                        listener.onHttpSuccess(handleInfo.getData());
                    } else {
                        com.youdao.tools.Toaster.showMsg(context, handleInfo.getError());
                        listener.onHttpError(handleInfo.getStatus(), handleInfo.getError());
                    }
                    break;
                case Result:
                    if (handleInfo.isSuccess()) {
                        listener.onHttpSuccess(handleInfo.getResult());
                    } else {
                        // In this branch isSuccess() is false, so the code passed is always
                        // HTTP_ERROR and the message is a fixed string resource.
                        listener.onHttpError(handleInfo.isSuccess() ? HTTP_SUCCESS : HTTP_ERROR,
                                context.getResources().getString(R.string.data_get_error));
                    }
                    break;
            }
        } else {
            // Unparseable JSON gives HTTP_ERROR_JSON with a null message.
            listener.onHttpError(HTTP_ERROR_JSON, null);
        }
    }

    private static HandleInfo getHandleInfo(String info) {
        HandleInfo handleInfo = null;
        try {
            handleInfo = new HandleInfo();
            JSONObject mainObj = new JSONObject(info);
            // Keys are checked in order, so a body with both status and success is read as Course;
            // a body with neither is read as Live, where a missing issucc reads as 0 and counts as
            // failure.
            if (mainObj.has("status")) {
                handleInfo.setType(HandleInfo.InfoType.Course);
                handleInfo.setStatus(mainObj.optInt("status"));
                handleInfo.setError(mainObj.optString("error"));
                handleInfo.setData(mainObj.optString("data"));
            } else if (mainObj.has("success")) {
                handleInfo.setType(HandleInfo.InfoType.Result);
                handleInfo.setSuccess(mainObj.optBoolean("success"));
                handleInfo.setResult(mainObj.optString("result"));
            } else {
                handleInfo.setType(HandleInfo.InfoType.Live);
                handleInfo.setIssucc(mainObj.optInt("issucc"));
                handleInfo.setReason(mainObj.optString("reason"));
                handleInfo.setValue(mainObj.optString("value"));
            }
        } catch (JSONException e) {
            Logcat.e(TAG, "HttpResultFilter getHandleInfo exception", e);
            handleInfo = null;
        }
        return handleInfo;
    }
}
