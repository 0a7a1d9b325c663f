/*
 * An in-memory OkHttp CookieJar: responses store cookies, and each request gets back the unexpired
 * ones whose domain and path match its URL. Both methods synchronize on the jar, and nothing is
 * written to disk.
 */
package com.youdao.retrofitlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the servers set for the life of the client and sends back those that match
 * each request.
 */
public class YDCookJar implements CookieJar {

    private final Map<String, Cookie> mCookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // The key joins domain, path and name, so a new cookie with the same three replaces
            // the old one, as when a session value changes.
            mCookies.put(cookie.domain() + cookie.path() + ";" + cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = mCookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are dropped during this scan, so the map is pruned only when
            // requests are made.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
