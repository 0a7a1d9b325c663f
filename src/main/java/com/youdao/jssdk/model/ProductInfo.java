/*
 * Holds app and device values through setters only; nothing in this class reads them back. A value
 * that is never set keeps the Java default: false for booleans, null for strings.
 */
package com.youdao.jssdk.model;

/**
 * The app as the page sees it.
 */
public class ProductInfo {

    private boolean debug;
    private String version;
    private String vendor;
    private String screen;
    private String abtest;
    private String mid;
    private String model;
    private String keyfrom;
    private String imei;
    private String productName;
    /**
     * Stays false unless setLastVersion is called, and downloadUrl is set on its own, with nothing
     * here linking the two.
     */
    private boolean lastVersion;
    private String downloadUrl;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setKeyfrom(String keyfrom) {
        this.keyfrom = keyfrom;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setLastVersion(boolean lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
