/*
 * Gathers device, app and install details and turns them into a URL query fragment that is
 * appended to requests. The constructor fetches system services, reads package and screen info,
 * loads the stored vendor, then loads the stored abtest value, which builds the cached fragment.
 * Changes to abtest go through updateAbtest, which saves the value and rebuilds the fragment. The
 * network type and Wi-Fi name are read live on each call rather than cached.
 */
package com.youdao.course.common.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.youdao.course.common.constant.Consts;
import com.youdao.device.YDDevice;
import com.youdao.tools.PreferenceUtil;

import java.net.URLEncoder;

public class Agent {

    /**
     * The OS release string, URL-encoded once with UTF-8; it is appended to the fragment without
     * being encoded again.
     */
    private String mid = encode(Build.VERSION.RELEASE);

    private String model = escapeSource(Build.MODEL);

    private PackageInfo packageInfo;

    /**
     * Experiment group tag kept in preferences under "abtest"; when empty it is left out of the
     * fragment.
     */
    private String abtest;

    private Context mContext;

    private TelephonyManager telManager;

    private ConnectivityManager connManager;

    private String userAgent;

    private String vendor;

    /**
     * Cached query fragment, a run of &key=value pairs that starts with '&'.
     */
    private String commonInfo;

    private String imei;

    private String screen;

    private int screenWidth;

    private int screenHeight;

    Agent(Context context) {
        mContext = context;
        telManager = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
        connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must run before readAbtest, which rebuilds the fragment: keyfrom needs the package
        // version, and the screen and vendor pairs need the values set by initMisc and initVendor.
        initMisc();
        initVendor();
        readAbtest();
    }

    private String getSSID() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A name reported in double quotes has them stripped, so "Lab" in quotes becomes Lab; a
        // null name becomes the empty string.
        String ssid = wifiInfo.getSSID();
        if (ssid == null) {
            ssid = "";
        } else if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public void readAbtest() {
        // Falls back to the built-in default constant when nothing is stored, then rebuilds the
        // fragment so the value takes effect.
        abtest = PreferenceUtil.getString("abtest", Consts.ABTEST);
        updateCommonInfo();
    }

    public String getCommonInfo() {
        // Rebuilds when the cache is null or empty.
        if (TextUtils.isEmpty(commonInfo)) {
            updateCommonInfo();
        }
        return commonInfo;
    }

    private void updateCommonInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        // Pairs are written in a fixed order, and each value except mid is URL-encoded here, since
        // mid was encoded when the field was set.
        stringBuffer.append("&keyfrom=").append(URLEncoder.encode(keyFrom()));
        stringBuffer.append("&model=").append(URLEncoder.encode(model()));
        stringBuffer.append("&mid=").append(mid());
        // The IMEI is read again on every rebuild rather than taken from a field.
        stringBuffer.append("&imei=").append(URLEncoder.encode(
                YDDevice.getIMEI(mContext)
        ));
        stringBuffer.append("&vendor=").append(URLEncoder.encode(vendor()));
        stringBuffer.append("&screen=").append(URLEncoder.encode(screen()));
        // The abtest pair is added only when a value is present, so the fragment may lack it.
        if (!TextUtils.isEmpty(abtest)) {
            stringBuffer.append("&abtest=").append(URLEncoder.encode(abtest()));
        }
        // Mkt1st repeats the vendor value under a second key.
        stringBuffer.append("&Mkt1st=").append(URLEncoder.encode(Mkt1st()));
        stringBuffer.append("&Mkt=").append(URLEncoder.encode(Mkt()));
        stringBuffer.append("&Pdt=").append(URLEncoder.encode(Pdt()));
        commonInfo = stringBuffer.toString();
    }

    public String getCommonInfoWithoutAnd(){
        // Unlike getCommonInfo, this rebuilds only on null, not on an empty string.
        if(commonInfo == null) {
            updateCommonInfo();
        }
        // commonInfo starts with "&"; this form follows a URL that ends in "?".
        return commonInfo.substring(1);
    }

    public void setUserAgent(String ua) {
        userAgent = ua;
    }

    public String userAgent() {
        return userAgent;
    }

    public String abtest() {
        return abtest;
    }

    /**
     * Persists first so the value survives restarts, then refreshes the field and the cached
     * fragment.
     */
    public void updateAbtest(String abtest) {
        PreferenceUtil.putString("abtest", abtest);
        this.abtest = abtest;
        updateCommonInfo();
    }

    public String ssid() {
        return getSSID();
    }

    public PackageInfo pkgInfo() {
        return packageInfo;
    }

    /**
     * Reads from the package record found in initMisc; keyFrom uses it, so version 3.2.1 gives
     * course.3.2.1.android.
     */
    public String version() {
        return packageInfo.versionName;
    }

    public String screen() {
        return screen;
    }

    public int screenWidth() {
        return screenWidth;
    }

    public int screenHeight() {
        return screenHeight;
    }

    public String vendor() {
        return vendor;
    }

    public String mid() {
        return mid;
    }

    public String model() {
        return model;
    }

    public String imei() {
        return YDDevice.getIMEI(mContext);
    }

    public String UA() {
        return "android";
    }

    public String Mkt1st() {
        return vendor();
    }

    public String Mkt() {
        return "yingyongbao";
    }

    public String Pdt() {
        return "mCourse.android";
    }

    /**
     * Mobile connections map to unknown, to 2g for GPRS or EDGE, or to 3g for every other subtype;
     * Wi-Fi maps to wifi; other types report the platform's type name; no manager or no active
     * network gives unknown.
     */
    public String network() {
        String network;
        if (connManager == null) {
            network = "unknown";
        } else {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                network = "unknown";
            } else {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                                network = "unknown";
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_GPRS: {
                                network = "2g";
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_EDGE: {
                                network = "2g";
                                break;
                            }
                            default: {
                                network = "3g";
                                break;
                            }
                        }
                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        network = "wifi";
                        break;
                    }
                    default: {
                        network = networkInfo.getTypeName();
                        break;
                    }
                }
            }
        }
        return network;
    }

    public String keyFrom() {
        return "course." + version() + ".android";
    }

    // keeps letters, digits and ". _ - /", turns spaces into '_' and drops everything else
    private String escapeSource(String src) {
        StringBuilder sb = new StringBuilder();
        // Only ASCII letters pass the range checks, so other letters are dropped too; for example
        // "SM-G9 Pro (5G)" becomes "SM-G9_Pro_5G".
        for (char ch : src.toCharArray()) {
            if (ch >= 'a' && ch <= 'z') {
                sb.append(ch);
            } else if (ch >= 'A' && ch <= 'Z') {
                sb.append(ch);
            } else if (ch >= '0' && ch <= '9') {
                sb.append(ch);
            } else if (ch == '.' || ch == '_' || ch == '-' || ch == '/') {
                sb.append(ch);
            } else if (ch == ' ') {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    private void initMisc() {
        // get package info
        try {
            // Flag 0 asks only for the basic package record; if the lookup fails, packageInfo
            // stays null.
            packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // get screen info
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // For example, 1080 by 1920 pixels gives "1080x1920".
        screen = dm.widthPixels + "x" + dm.heightPixels;
    }

    private String encode(String value) {
        // Stays empty if encoding throws.
        String encoded = "";
        try {
            encoded = URLEncoder.encode(value, "utf-8");
        } catch (Exception ignored) {
        }
        return encoded;
    }

    private void initVendor() {
        // Vendor recorded at first install, or the built-in default when none was saved.
        vendor = PreferenceUtil.getString("first_install_vendor", "yingyongbao");
    }

    /**
     * Saves the vendor for later launches but does not rebuild the fragment, so the vendor and
     * Mkt1st pairs keep their old values until updateCommonInfo runs again.
     */
    public void updateVender(String vender){
        vendor = vender;
        PreferenceUtil.putString("first_install_vendor", vender);
    }

    public boolean connectedAsWifi(){
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // True only for an active Wi-Fi network that is connected or still connecting; no active
        // network gives false.
        return !(networkInfo == null || !networkInfo.isConnected() && networkInfo.getState() != NetworkInfo.State.CONNECTING)
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
