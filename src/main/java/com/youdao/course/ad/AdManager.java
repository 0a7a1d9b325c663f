/*
 * Loads the launch ad for display and keeps the ad data refreshed on a timer. The constructor
 * starts a HandlerThread whose looper backs AdsHandler, keeps the application context and sets
 * AD_PIC_PATH under the selected storage. loadAd runs on a new thread: it reads today's ad from
 * AdDataStore, chooses an AdMode from the cached file, network state and download time, hands a
 * map with "ad" and "adMode" to the listener and then restarts the timer. fetchAdsInterval posts a
 * runnable that starts a RefreshAdTask and reposts itself, and cancelAdsInterval stops both the
 * posting and the running task.
 */
package com.youdao.course.ad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.youdao.course.common.config.Env;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.StorageUtil;
import com.youdao.course.common.util.Utils;
import com.youdao.course.model.ad.LaunchAdItem;
import com.youdao.dict.resourcemanager.core.utils.PreferenceUtil;
import com.youdao.logstats.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static AdManager INSTANCE = null;
    private Context mContext = null;
    private AdsHandler mAdsHandler = null;
    private Runnable mFetchAds = null;
    private RefreshAdTask mRefreshAdTask = null;
    /**
     * Static but assigned in the constructor, so it stays null until getInstance first creates the
     * manager.
     */
    public static File AD_PIC_PATH = null;

    private AdManager(Context context) {
        HandlerThread handlerThread = new HandlerThread("AdHandlerThread");
        handlerThread.start();
        mAdsHandler = new AdsHandler(handlerThread.getLooper());
        mContext = context.getApplicationContext();
        // Resolves to <selected storage>/Android/data/com.youdao.course/.Courses/AdPic, computed
        // once when the single instance is built.
        AD_PIC_PATH = new File(StorageUtil.getSelectStoragePath(mContext)+"/Android/data/com.youdao.course/.Courses", "AdPic");
    }

    public static AdManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdManager(context);
                }
            }
        }

        return INSTANCE;
    }

    public interface ResponseListener<T> {
        void onResponse(T t);
    }

    /**
     * The listener is called on the background thread started here, not on the main thread; the
     * map is empty when there is no current ad.
     */
    public void loadAd(@NonNull final ResponseListener<Map<String, Object>> listener) {
        new Thread() {
            private LaunchAdItem mAd = null;
            // Download time limit read from preferences, 300 when unset, compared with the
            // consumeTime the download reports.
            private long mMaxWaitTime = PreferenceUtil.getLong("key_ad_launch_timeout", 300L);
            private AdMode mAdMode = AdMode.NONE;

            @Override
            public void run() {
                final Map<String, Object> map = new HashMap<>();
                mAd = AdDataStore.getInstance().getTodayAd(mContext);
                // A current ad whose splash file already exists gives CACHE.
                if (mAd != null && mAd.getSplashFile().exists()) {//有广告且有缓存
                    mAdMode = AdMode.CACHE;
                    map.put("ad", mAd);
                    map.put("adMode", mAdMode);
                } else if (mAd != null) { //有广告无缓存
                    // With network, the file is downloaded into AD_PIC_PATH named by the MD5 of
                    // its source URL plus "." and its mime type. The map is filled only when
                    // onComplete runs: with the limit 300, a consumeTime of 450 gives NONE and 200
                    // gives REAL, and the ad is included in both cases.
                    if (NetworkUtil.isNetworkAvailable(mContext)) {//有广告无缓存有网络，这时重新下载
                        FileUtils.downloadFile(mAd.getMimeSrc(), AD_PIC_PATH.getAbsolutePath(),
                                Utils.convertStringToMD5Format(mAd.getMimeSrc()) + "." + mAd.getMimeType(), new FileUtils.OnDownloadFileListener() {
                                    @Override
                                    public void onComplete(long consumeTime) {
                                        if (consumeTime > mMaxWaitTime) {
                                            mAdMode = AdMode.NONE;
                                            map.put("ad", mAd);
                                            map.put("adMode", mAdMode);
                                        } else {
                                            mAdMode = AdMode.REAL;
                                            map.put("ad", mAd);
                                            map.put("adMode", mAdMode);
                                        }
                                    }
                                });
                    } else {//有广告无缓存无网络
                        mAdMode = AdMode.NONE;
                        map.put("ad", mAd);
                        map.put("adMode", mAdMode);
                    }
                }
                listener.onResponse(map);
                // Each loadAd restarts the refresh timer with the 100 ms first delay.
                fetchAdsInterval();//再次开始定时器
            }
        }.start();
    }

    private final class AdsHandler extends Handler {
        AdsHandler(Looper looper) {
            super(looper);
        }
    }


    public void fetchAdsInterval() {
        fetchAdsInterval(100);
    }

    /**
     * Schedules only when the network is available at call time; otherwise nothing is posted. Each
     * call stores a new runnable in mFetchAds, and cancelAdsInterval removes the one currently
     * stored there.
     */
    public void fetchAdsInterval(long initWaitingTime) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mFetchAds = new Runnable() {
                @Override
                public void run() {
                    RefreshAdTask refreshAdTask = new RefreshAdTask(mContext);
                    refreshAdTask.start();
                    mRefreshAdTask = refreshAdTask;
                    // Wi-Fi state is checked on every run; the chosen interval is multiplied by
                    // 1000 because postDelayed takes milliseconds.
                    long delta = RefreshAdTask.sWifiRefreshInterval;
                    if (!Env.agent().connectedAsWifi()) {
                        delta = RefreshAdTask.sNoneWifiRefreshInterval;
                    }
                    // Reposts whatever runnable mFetchAds holds at this moment, which keeps the
                    // timer running until cancelAdsInterval removes it.
                    mAdsHandler.postDelayed(AdManager.this.mFetchAds, 1000 * delta);
                }
            };
            mAdsHandler.postDelayed(mFetchAds, initWaitingTime);
        }
    }

    /**
     * Removes the pending runnable, interrupts the last started refresh task and forgets it so a
     * second cancel skips the interrupt.
     */
    public void cancelAdsInterval() {
        mAdsHandler.removeCallbacks(mFetchAds);
        if (mRefreshAdTask != null) {
            mRefreshAdTask.interrupt();
            mRefreshAdTask = null;
        }
    }


    /**
     * Each mode carries a string label, "real_time", "cache" or "none", returned by getType.
     */
    public enum AdMode {
        REAL("real_time"), CACHE("cache"), NONE("none");

        private String type;

        AdMode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

}
