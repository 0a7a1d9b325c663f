package com.youdao.ydliveplayer.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youdao.ydliveplayer.interfaces.OnNetPingResultListener;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Network facts for the heartbeat: the address each stream host resolves to, and the DNS servers
 * of the device.
 */
public class NetInfoUtil {

    /**
     * Resolves the hosts of the URLs off the main thread and hands "&nodes=host:ip,..." to the
     * listener on the main thread; a host that doesn't resolve is given as "host:unknown".
     */
    public static void generateInfoParam(final List<String> urls, final OnNetPingResultListener listener) {
        final List<String> hosts = new ArrayList<>();
        for (String url : urls) {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                List<String> nodes = new ArrayList<>();
                for (String host : hosts) {
                    String address;
                    try {
                        address = InetAddress.getByName(host).getHostAddress();
                    } catch (Exception e) {
                        address = "unknown";
                    }
                    nodes.add(host + ":" + address);
                }
                final String params = "&nodes=" + encode(TextUtils.join(",", nodes));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(params);
                    }
                });
            }
        }.start();
    }

    /**
     * "&dns=" with the DNS servers the system properties name.
     */
    public static String generateDNSParam() {
        List<String> servers = new ArrayList<>();
        for (String key : new String[]{"net.dns1", "net.dns2"}) {
            String value = systemProperty(key);
            if (!TextUtils.isEmpty(value)) {
                servers.add(value);
            }
        }
        return "&dns=" + encode(TextUtils.join(",", servers));
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
