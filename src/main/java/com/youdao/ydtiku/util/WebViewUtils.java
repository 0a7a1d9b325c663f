/*
 * Helpers for WebView pages: building query URLs, writing the account's session and login cookies
 * into the WebView cookie store so that pages in the app.example domain receive them, and
 * injecting the bundled browser.js script into a page. synCookies takes the cookie host from the
 * page URL and falls back to a fixed host in the same cookie domain when that host is unusable.
 */
package com.youdao.ydtiku.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class WebViewUtils {
    /**
     * Values are percent-encoded as UTF-8, but keys are appended as given, in the map's iteration
     * order. Once the buffer holds a "?", the separator is "&": "a?x=1" with {k=v} gives
     * "a?x=1&k=v", while "a" with {k1=v1, k2=v2} gives "a?k1=v1&k2=v2".
     */
    public static String getUrl(String baseUrl, Map<String, String> queryParams) {
        StringBuffer strBuffer = new StringBuffer(baseUrl);
        if (queryParams != null) {
            int index = 0;
            Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
            while (iterator.hasNext()) {
                if (strBuffer.toString().contains("?")) {
                    strBuffer.append('&');
                } else {
                    strBuffer.append(index == 0 ? '?' : '&');
                }
                index ++;
                Map.Entry<String, String> entry = iterator.next();
                strBuffer.append(entry.getKey()).append("=").append(encode(entry.getValue()));
            }
        }
        return strBuffer.toString();
    }

    /**
     * On any failure, including a null value, the input comes back unchanged, so getUrl appends a
     * null value as the text "null".
     */
    public static String encode(String value) {
        try {
            value = URLEncoder.encode(value, "utf-8");
        } catch (Throwable t) {
        }
        return value;
    }

    // 同步cookies
    public static void synCookies(WebView webView, String url, Context context) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String domain = null;
        try {
            Uri uri = Uri.parse(url);
            domain = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing host, or one outside app.example, falls back to the fixed host, so the cookies
        // are still written where their Domain attribute allows.
        if (StringUtils.isEmpty(domain) || !isCookieDomain(domain)) {
            domain = "courses.app.example";
        }
        // CookieSyncManager has to be created before the pre-21 branch below can get its instance
        // for sync.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // The ".app.example" Domain attribute lets each cookie apply to every subdomain, not only
        // to the host it was set on.
        String dictSession = String.format("%s=%s;Domain=.app.example", "DICT_SESS",
                YDUserManager.getInstance(context).getSessionCookie());
        String dictLogin = String.format("%s=%s;Domain=.app.example", "DICT_LOGIN",
                YDUserManager.getInstance(context).getLoginCookie());

        cookieManager.setCookie(domain, dictSession);
        cookieManager.setCookie(domain, dictLogin);
        // API 21 and later persist cookies through CookieManager.flush; older releases need the
        // legacy sync manager.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private static boolean isCookieDomain(String host) {
        // Locale.US keeps lowercasing independent of the device locale, where rules such as the
        // Turkish dotted and dotless i would change the result.
        String lowerHost = host.toLowerCase(Locale.US);
        return lowerHost.equals("app.example") || lowerHost.endsWith(".app.example");
    }

    public static void loadBrowserJS(WebView webView) {
        Log.i("loadBrowserJS", "WebViewUtils.loadBrowserJS");
        String string;
        try {
            InputStream stream = webView.getContext().getAssets().open("browser.js");
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            string = new String(buffer, "utf-8");
        } catch (Exception e) {
            // A failed read shows a toast with the error and injects nothing.
            Toast.makeText(webView.getContext(), "add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        try {
            // evaluateJavascript exists from API 19, and its empty callback drops the script's
            // return value; earlier versions run the script through a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(string, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                webView.loadUrl("javascript:" + string);
            }
        } catch (Exception e) {
            // Fall back to injecting the script through a javascript: URL
            try {
                webView.loadUrl("javascript:" + string);
            } catch (Exception e1) {
                Toast.makeText(webView.getContext(), "add tranJs error: " + e1.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
