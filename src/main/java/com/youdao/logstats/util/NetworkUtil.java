/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: whether
 * one is connected, whether it is Wi-Fi, and a label for its type or mobile generation. Each
 * public method fetches fresh info through getInfo. Each treats a missing service, no active
 * network and a network that is not connected alike, as no network.
 */
package com.youdao.logstats.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * Returns null when the system service is unavailable or no network is active; every caller
     * checks for null before use.
     */
    private static NetworkInfo getInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWiFi(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The class of the connection: "wifi", "2g", "3g", "4g", "unknown" or "none".
     */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = getInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Reached only for connected networks that are not Wi-Fi. The subtype is a
        // TelephonyManager network type, so HSPA maps to "3g" and LTE to "4g"; any subtype not
        // listed falls to "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "unknown";
        }
    }

    /**
     * The type name of the connection (e.g. "WIFI", "MOBILE"), or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getInfo(context);
        // Returns the platform's own type name, so other values besides the examples can appear.
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }
}
