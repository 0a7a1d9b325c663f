/*
 * Runs on its own thread to request launch-ad settings from the ad URL, then save the refresh
 * intervals, timeout and total weight to preferences, store the returned ads in AdDataStore and
 * download their images. run() calls getAdDataFromWeb(), whose success callback parses the JSON
 * response. The ad items are inserted, and downloadAdRes() starts, only when an "ads" array is
 * present. The package-visible static interval fields are overwritten on each successful,
 * non-empty response.
 */
package com.youdao.course.ad;

import android.content.Context;

import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.Utils;
import com.youdao.course.model.ad.LaunchAdItem;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshAdTask extends Thread {

    private static final String TAG = "RefreshAdTask";

    private Context mContext = null;

    /**
     * Fallbacks used when the response lacks refreshTimeFast or refreshTimeSlow: 5 * 60 = 300 and
     * 60 * 60 = 3600.
     */
    private static final long WIFI_REFRESH_INTERVAL_DEFAULT = 5 * 60;

    private static final long NONE_WIFI_REFRESH_INTERVAL_DEFAULT = 60 * 60;

    private static final int AD_LAUNCH_DEFAULT_TOTAL_WEIGHT   = 3;

    /**
     * Package-visible fallback for realTimeout, used when the response has no such key.
     */
    static final long AD_LAUNCH_DEFAULT_TIMEOUT = 5 * 60;

    static long       sWifiRefreshInterval      = WIFI_REFRESH_INTERVAL_DEFAULT;

    static long       sNoneWifiRefreshInterval  = NONE_WIFI_REFRESH_INTERVAL_DEFAULT;

    RefreshAdTask(Context context) {
        // Keeps the application context rather than the caller's context, so the thread holds no
        // reference to a short-lived component.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        // Catches Throwable so any failure while building or queuing the request is printed
        // instead of ending the thread with an uncaught exception.
        try {
            getAdDataFromWeb();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void getAdDataFromWeb() {

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            public String getURL() {
                // The six values fill the format string from HttpConsts.getADUrl() in this order:
                // keyFrom, imei, member id, strategy, screen width, screen height.
                String url = String.format(HttpConsts.getADUrl(), Env.agent().keyFrom(),
                                Env.agent().imei(), Consts.AD_MEMBER_ID, Consts.AD_STRATEGY,
                                Env.agent().screenWidth(), Env.agent().screenHeight());
                return url;
            }
        }, new VolleyManager.Listener<String>() {
            public void onSuccess(String response) {
                // A null or empty body is ignored, so the previous intervals, preferences and
                // stored ads stay as they were.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject dataObject = new JSONObject(response);
                        // optLong returns the default when the key is missing or not numeric, and
                        // the result goes both to the static field and to preferences.
                        sWifiRefreshInterval = dataObject.optLong("refreshTimeFast",
                                        WIFI_REFRESH_INTERVAL_DEFAULT);
                        sNoneWifiRefreshInterval = dataObject.optLong("refreshTimeSlow",
                                        NONE_WIFI_REFRESH_INTERVAL_DEFAULT);
                        PreferenceUtil.putLong("refreshTimeFast",
                                        sWifiRefreshInterval);
                        PreferenceUtil.putLong("refreshTimeSlow",
                                        sNoneWifiRefreshInterval);

                        long realTimeout = dataObject.optLong("realTimeout",
                                        AD_LAUNCH_DEFAULT_TIMEOUT);
                        PreferenceUtil.putLong("key_ad_launch_timeout", realTimeout);

                        int totalWeight = dataObject.optInt("totalWeight",
                                        AD_LAUNCH_DEFAULT_TOTAL_WEIGHT);
                        PreferenceUtil.putInt("adsTotalWeight", totalWeight);

                        JSONArray adArray = dataObject.optJSONArray("ads");
                        // Without an "ads" array, the settings saved above are kept but nothing is
                        // inserted or downloaded.
                        if (adArray == null) {
                            return;
                        }
                        List<LaunchAdItem> itemList = YJson.getList(adArray.toString(),
                                        LaunchAdItem[].class);
                        // Insertion comes before downloadAdRes() because the download methods read
                        // their items back from AdDataStore.
                        AdDataStore.getInstance().bulkInsertAds(mContext, itemList);
                        downloadAdRes();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onError(VolleyError error) {
                Logcat.e(TAG, "fetch launch ad failed");
            }
        });
    }

    private void downloadAdRes() {
        if (Env.agent().connectedAsWifi()) {
            // Wi-Fi passes a day window of 7 to getNeedDownloadResUrls, other connections pass 3.
            downloadAdRes(7);
        } else {
            downloadAdRes(3);
        }
        // Today's ad is checked separately and its file is fetched whenever the splash file is
        // missing, without the image-type filter used in the loop.
        LaunchAdItem ad = AdDataStore.getInstance().getTodayAd(mContext);
        if (ad != null && !ad.getSplashFile().exists()) {
            FileUtils.downloadFile(ad.getMimeSrc(), AdManager.AD_PIC_PATH.getAbsolutePath(),
                            Utils.convertStringToMD5Format(ad.getMimeSrc()) + "."
                                            + ad.getMimeType(),
                            null);
        }
    }

    /**
     * The file name is the MD5 of the source URL plus "." and the mime type, so the same URL
     * always maps to the same file in AD_PIC_PATH.
     */
    private void downloadAdRes(int day) {
        List<LaunchAdItem> itemList = AdDataStore.getInstance()
                        .getNeedDownloadResUrls(mContext, day);
        for (LaunchAdItem item : itemList) {
            // Null items, items with an empty source and items whose mime type is not an image are
            // skipped.
            if (item == null || StringUtils.isEmpty(item.getMimeSrc())
                            || !Utils.isMimeImg(item.getMimeType())) {
                continue;
            }
            FileUtils.downloadFile(item.getMimeSrc(), AdManager.AD_PIC_PATH.getAbsolutePath(),
                            Utils.convertStringToMD5Format(item.getMimeSrc()) + "."
                                            + item.getMimeType(),
                            null);
        }
    }
}
