/*
 * Checks the server for a newer app build and offers it in a dialog. checkUpdate sends one string
 * request carrying the account cookies. It unwraps the status/data envelope and hands either the
 * data string or an error message to the caller's listener. parseUpdateResponse maps such a data
 * string onto AppInfo and shows the dialog only when newVersion is true. The dialog's update
 * button passes downloadUrl to ApkDownloadUtil to start the download.
 */
package com.youdao.course.common.updater;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdator {

    private static final String TAG = CheckUpdator.class.getSimpleName();
    private static CheckUpdator checkUpdator = null;

    private CheckUpdator() {
    }

    /**
     * The instance is created lazily on the first call and returned unchanged afterwards.
     */
    public static CheckUpdator getInstance() {
        if (checkUpdator == null) {
            checkUpdator = new CheckUpdator();
        }
        return checkUpdator;
    }

    public void checkUpdate(final Activity activity, final HttpResultFilter.OnHttpResultListener listener) {
        // 更新检查使用固定的版本号
        int sendVersion = 2080100;
        // Every check reports the fixed sendVersion 2080100, not the installed version. It is
        // formatted into APP_UPDATE_URL with the common info string appended.
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return String.format(HttpConsts.APP_UPDATE_URL, sendVersion) + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(activity).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // Only status 1 is success. A missing status reads as 0, and a missing error
                    // text is passed as an empty string.
                    if (status == 1) {
                        // A missing data field throws JSONException here, which the catch turns
                        // into onHttpError with its message.
                        listener.onHttpSuccess(jsonObject.getString("data"));
                    } else {
                        listener.onHttpError(0, jsonObject.optString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every failure from this method uses code 0, whether it comes from parsing,
                    // the server status or Volley.
                    listener.onHttpError(0, e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onHttpError(0, volleyError.getMessage());
            }
        });
    }

    public void parseUpdateResponse(final Activity context, String result) {
        Logcat.d(TAG, "result : " + result);
        AppInfo appInfo = YJson.getObj(result, AppInfo.class);
        // Nothing is shown when mapping yields null or the server reports no newer version.
        if (appInfo != null && appInfo.newVersion) {
            showUpdateDialog(context, appInfo);
        }
    }

    private void showUpdateDialog(final Activity context, final AppInfo result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.new_version_tip);
        // Update is the dialog's only button and sits in the negative slot; pressing it starts the
        // download of downloadUrl.
        builder.setNegativeButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApkDownloadUtil.getInstance(context).startDownloadFile(result.downloadUrl);
            }
        });

        setAlertDialogContent(context, result, builder);

        AlertDialog dialog = builder.create();
        // The negative button is the update button set above.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(Color.RED);
        }
        dialog.show();
    }

    private void setAlertDialogContent(Activity activity, AppInfo result, AlertDialog.Builder builder) {
        View titleView = activity.getLayoutInflater().inflate(R.layout.dialog_content, null);
        TextView textTitle = (TextView) titleView.findViewById(R.id.update_content);

        TextView updateTip = (TextView) titleView.findViewById(R.id.update_tips);
        builder.setView(titleView);

        StringBuilder content = new StringBuilder();
        // Joins updateTxt with newlines and none after the last entry, so [fix A, fix B] gives two
        // lines. updateTxt must not be null.
        for (int i = 0; i < result.updateTxt.size(); i++) {
            content.append(result.updateTxt.get(i));
            if (i < result.updateTxt.size() - 1) {
                content.append("\n");
            }
        }
        String tips = activity.getString(R.string.update_content_tip) + content.toString();
        textTitle.setText(tips);

        String size;
        try {
            // size is divided by 1024 and shown to one decimal in the default locale, so 20480
            // gives 20.0. The default empty size, or any non-number, falls back to 1.
            float mb = Float.parseFloat(result.size) / 1024f;
            size = String.format(Locale.getDefault(), "%.1f", mb);
        } catch (Exception e) {
            size = String.valueOf(1);
        }

        // The formatted size fills update_size_tip, which is then parsed as HTML.
        updateTip.setText(fromHtml(activity.getString(R.string.update_size_tip, size)));
    }

    private Spanned fromHtml(String string) {
        Spanned result;
        // The two-argument form exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(string);
        }
        return result;
    }

}
