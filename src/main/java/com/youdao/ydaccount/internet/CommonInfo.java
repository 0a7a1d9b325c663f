/*
 * A process-wide singleton holding client fields that are set one by one. toString walks the
 * fields in a fixed order and appends each non-empty value as "&key=value", URL-encoded in UTF-8.
 * For example, version "1.0" and model "A B" with the rest unset give "&version=1.0&model=A+B".
 * With nothing set, toString returns an empty string.
 */
package com.youdao.ydaccount.internet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The client info appended to the account server's URLs: toString() gives "&version=..&keyfrom=.."
 * with the values that are set, URL-encoded.
 */
public class CommonInfo {

    /**
     * Created eagerly, so getInstance never returns null; all callers share these fields.
     */
    private static final CommonInfo sInstance = new CommonInfo();

    private String version;
    private String keyfrom;
    private String model;
    private String mid;
    private String imei;
    private String vendor;
    private String screen;
    private String abtest;

    public static CommonInfo getInstance() {
        return sInstance;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setKeyfrom(String keyfrom) {
        this.keyfrom = keyfrom;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    private static void append(StringBuilder sb, String key, String value) {
        // Null and empty values are skipped, so no bare "&key=" pair is ever written.
        if (value != null && value.length() > 0) {
            try {
                sb.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The order of these calls is the order of the pairs in the output.
        append(sb, "version", version);
        append(sb, "keyfrom", keyfrom);
        append(sb, "model", model);
        append(sb, "mid", mid);
        append(sb, "imei", imei);
        append(sb, "vendor", vendor);
        append(sb, "screen", screen);
        append(sb, "abtest", abtest);
        return sb.toString();
    }
}
