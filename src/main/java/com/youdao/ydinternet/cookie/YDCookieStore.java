/*
 * Implements java.net.CookieStore with an in-memory map from URI to cookie list, mirrored in a
 * private SharedPreferences file. Each entry is keyed by the Gson JSON of a URI and holds the JSON
 * of its cookie list. One instance per process is created lazily; its constructor loads every
 * stored entry. Each mutating call rewrites the persisted entry for the key it touched. All
 * youdao.com hosts are folded into one key. Lookups merge in cookies stored under other keys whose
 * domain matches the requested host.
 */
package com.youdao.ydinternet.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自定义基于配置文件实现持久化的Cookie实现
 */
public class YDCookieStore implements CookieStore {

    /**
     * Name of the SharedPreferences file that holds one JSON entry per URI key.
     */
    private static final String COOKIE_STORE = "yd_cookie_store";
    /**
     * The names of the two cookies that removeLoginInfo deletes.
     */
    final private static String DICT_LOGIN = "DICT_LOGIN";
    final private static String DICT_SESS = "DICT_SESS";
    private SharedPreferences mSharedPreferences;
    /**
     * The null URI is a valid key here. Cookies added with a null URI sit under it in memory, but
     * save() and delete() ignore null, so those cookies are never persisted.
     */
    private final Map<URI, List<HttpCookie>> map =
            new HashMap<URI, List<HttpCookie>>();

    /**
     * volatile lets the double-checked lock in getInstance see a fully constructed instance
     * without locking on every call.
     */
    private static volatile YDCookieStore sInstance;
    private Gson mGson;

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static YDCookieStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (YDCookieStore.class) {
                if (sInstance == null) {
                    sInstance = new YDCookieStore(context);
                }
            }
        }
        return sInstance;
    }

    private YDCookieStore(Context context) {
        mGson = new Gson();
        mSharedPreferences = context.getSharedPreferences(COOKIE_STORE, Context.MODE_PRIVATE);
        // The cast assumes every stored value is a string. Any entry whose key or value fails Gson
        // parsing throws inside the try and is skipped silently, so one bad entry does not stop
        // the rest from loading.
        Map<String, String> json = (Map<String, String>) mSharedPreferences.getAll();
        if (json != null) {
            Iterator<Map.Entry<String, String>> iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, String> entry = iterator.next();
                    URI key = mGson.fromJson(entry.getKey(), URI.class);
                    List<HttpCookie> value = mGson.fromJson(entry.getValue(), new TypeToken<List<HttpCookie>>() {
                    }.getType());
                    map.put(key, value);
                } catch (Exception e) {

                }
            }
        }
    }

    private void save(URI uri) {
        if (uri != null) {
            List<HttpCookie> cookies = map.get(uri);
            // A missing or empty list removes the persisted key instead of writing an empty array.
            if (cookies == null || cookies.size() == 0) {
                delete(uri);
            } else {
                SharedPreferences.Editor edit = mSharedPreferences.edit()
                        .putString(mGson.toJson(uri),
                                mGson.toJson(cookies));
                submit(edit);
            }
        }
    }

    private void delete(URI uri) {
        if (uri != null) {
            SharedPreferences.Editor edit = mSharedPreferences.edit()
                    .remove(mGson.toJson(uri));
            submit(edit);
        }
    }

    private void submit(SharedPreferences.Editor edit) {
        // apply() writes to disk asynchronously on API 9 and later; older versions fall back to
        // the synchronous commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        uri = cookiesUri(uri);

        List<HttpCookie> cookies = map.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
            map.put(uri, cookies);
        } else {
            Iterator<HttpCookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getName().equals(cookie.getName())) {
                    iterator.remove();
                }
            }
        }
        cookies.add(cookie);
        save(uri);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // The null check runs after normalization; cookiesUri returns null only for a null input,
        // so a null URI throws here.
        uri = cookiesUri(uri);
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }
        boolean changed = false;
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        List<HttpCookie> cookiesForUri = map.get(uri);
        if (cookiesForUri != null) {
            for (Iterator<HttpCookie> i = cookiesForUri.iterator(); i.hasNext(); ) {
                HttpCookie cookie = i.next();
                if (cookie.hasExpired()) {
                    i.remove(); // remove expired cookies
                    changed = true;
                } else {
                    result.add(cookie);
                }
            }
        }
        // add the unexpired cookies stored under all other URIs whose domain matches
        String host = uri.getHost();
        for (Map.Entry<URI, List<HttpCookie>> entry : map.entrySet()) {
            if (uri.equals(entry.getKey())) {
                continue; // skip the given URI; we've already handled it
            }
            List<HttpCookie> cookies = entry.getValue();
            if (cookies == null) {
                continue;
            }
            for (Iterator<HttpCookie> i = cookies.iterator(); i.hasNext(); ) {
                HttpCookie cookie = i.next();
                if (cookie.hasExpired()) {
                    i.remove(); // remove expired cookies
                    changed = true;
                } else if (matchesHost(cookie, entry.getKey(), host)
                        && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        // Expired cookies removed from other keys are pruned in memory, but this call rewrites
        // only the requested key's entry.
        if (changed) {
            save(uri);
        }
        // A fresh list wrapped read-only; callers cannot change the store through it.
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (List<HttpCookie> list : map.values()) {
            for (Iterator<HttpCookie> i = list.iterator(); i.hasNext(); ) {
                HttpCookie cookie = i.next();
                if (cookie.hasExpired()) {
                    // Pruning here changes only the in-memory lists; nothing is written to
                    // preferences.
                    i.remove();  // remove expired cookies lazily
                } else if (!result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<URI> getURIs() {
        // Don't return the null URI that holds uncorelated cookies.
        List<URI> result = new ArrayList<URI>(map.keySet());
        result.remove(null);
        return Collections.unmodifiableList(result);
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        uri = cookiesUri(uri);

        boolean result = false;
        List<HttpCookie> cookies = map.get(uri);
        // When the key has no list, this returns true even though nothing was removed.
        if (cookies == null) {
            return true;
        } else {
            for (Iterator<HttpCookie> i = cookies.iterator(); i.hasNext(); ) {
                HttpCookie c = i.next();
                if (c.getName().equals(cookie.getName())) {
                    i.remove();
                    result = true;
                }
            }
        }
        // Saved even when no name matched. An emptied list deletes the key.
        save(uri);
        return result;
    }

    @Override
    public boolean removeAll() {
        boolean result = !map.isEmpty();
        map.clear();
        // Clears the entire preference file, not just the keys known to the map.
        submit(mSharedPreferences.edit().clear());
        return result;
    }

    /**
     * Only cookies under the normalized key are checked, so any youdao.com URI clears login
     * cookies stored for every youdao.com subdomain.
     */
    void removeLoginInfo(URI uri) {
        uri = cookiesUri(uri);

        if (uri == null) {
            return;
        }

        List<HttpCookie> cookies = map.get(uri);
        if (cookies != null) {
            for (Iterator<HttpCookie> i = cookies.iterator(); i.hasNext(); ) {
                HttpCookie c = i.next();
                if (c != null && 
                        (c.getName().equals(DICT_LOGIN)
                        || c.getName().equals(DICT_SESS))) {
                    i.remove();
                }
            }
            save(uri);
        }
    }

    /**
     * A cookie with a domain attribute uses standard domain matching: ".youdao.com" matches host
     * "m.youdao.com". Without one, the cookie matches only when the host equals its key's host,
     * ignoring case.
     */
    private static boolean matchesHost(HttpCookie cookie, URI cookieKey, String host) {
        if (host == null) {
            return false;
        }
        String domain = cookie.getDomain();
        if (domain == null) {
            return cookieKey != null && host.equalsIgnoreCase(cookieKey.getHost());
        }
        return HttpCookie.domainMatches(domain, host);
    }

    // all youdao.com URIs share a single cookie key
    private URI cookiesUri(URI uri) {
        URI cookieUri = uri;

        if (cookieUri != null) {
            try {
                String host = cookieUri.getHost();
                if (host != null && (host.equalsIgnoreCase("youdao.com")
                        || host.toLowerCase().endsWith(".youdao.com"))) {
                    cookieUri = new URI("http", "youdao.com", null, null);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return cookieUri;
    }
}
