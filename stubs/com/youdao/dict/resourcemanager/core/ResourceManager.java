// Stand-in for the maker's resource-package manager (com.youdao.dict.resourcemanager): keeps the app's local web bundles (resource
// package) in getResourceDir() up to date. The server is the app's API host (the system property
// "course.api.host"): GET <host>/resource/manifest.json answers {"version": n, "url": "..."}; when n
// is newer than the installed version, the zip at url (absolute, or a path on the host) is fetched
// and unpacked in place of the installed package. With no host set there is nothing to check.
package com.youdao.dict.resourcemanager.core;

import android.os.Handler;
import android.os.Looper;

import com.youdao.dict.resourcemanager.core.utils.AppContext;
import com.youdao.dict.resourcemanager.core.utils.LogUtils;
import com.youdao.dict.resourcemanager.core.utils.PreferenceUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResourceManager {

    private static final String HOST_PROPERTY = "course.api.host";
    private static final String MANIFEST_PATH = "/resource/manifest.json";
    private static final String KEY_VERSION = "resource_manager_version";
    private static final int TIMEOUT_MS = 15000;

    private static ResourceManager sInstance;

    private final AtomicBoolean mUpdating = new AtomicBoolean(false);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ResourceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceManager();
        }
        return sInstance;
    }

    /**
     * The directory holding the unpacked package (its bundles are at e.g. tiku/index.html).
     */
    public String getResourceDir() {
        return new File(AppContext.get().getFilesDir(), "resource").getAbsolutePath();
    }

    /**
     * True while no package is installed: the screens that need it must wait for the first one.
     */
    public boolean shouldBlockUIForReadyResource() {
        return PreferenceUtil.getLong(KEY_VERSION, 0) <= 0;
    }

    /**
     * Checks and fetches now, telling the callback (on the main thread) when it starts and ends.
     */
    public void initOrUpdateResource(final ResourceHandleCallback callback) {
        if (callback != null) {
            callback.onRMHandlerStart(ResourceHandleCallback.State.UPDATING);
        }
        runUpdate(callback);
    }

    /**
     * Checks and fetches in the background; nothing is told. Skipped while an update runs.
     */
    public void checkResourceInBackground() {
        runUpdate(null);
    }

    private void runUpdate(final ResourceHandleCallback callback) {
        if (!mUpdating.compareAndSet(false, true)) {
            LogUtils.d("update already running");
            if (callback != null) {
                callback.onRMHandlerFinish(ResourceHandleCallback.State.UPDATING);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResourceHandleCallback.State state = update();
                mUpdating.set(false);
                LogUtils.d("resource update: " + state);
                if (callback != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRMHandlerFinish(state);
                        }
                    });
                }
            }
        }, "ResourceManager").start();
    }

    private ResourceHandleCallback.State update() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().length() == 0) {
            return ResourceHandleCallback.State.LATEST;
        }
        host = host.trim();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        try {
            JSONObject manifest = new JSONObject(new String(get(host + MANIFEST_PATH), "UTF-8"));
            long version = manifest.getLong("version");
            if (version <= PreferenceUtil.getLong(KEY_VERSION, 0)) {
                return ResourceHandleCallback.State.LATEST;
            }
            String url = manifest.getString("url");
            if (!url.startsWith("http")) {
                url = host + (url.startsWith("/") ? "" : "/") + url;
            }
            install(get(url));
            PreferenceUtil.putLong(KEY_VERSION, version);
            return ResourceHandleCallback.State.UPDATED;
        } catch (Exception e) {
            LogUtils.d("resource update failed: " + e);
            return ResourceHandleCallback.State.FAILED;
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Unpacks the zip next to the installed package, then puts it in its place.
     */
    private void install(byte[] zip) throws IOException {
        File target = new File(getResourceDir());
        File staging = new File(target.getParentFile(), "resource_new");
        deleteRecursively(staging);
        staging.mkdirs();
        String stagingPath = staging.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(staging, entry.getName());
                if (!file.getCanonicalPath().startsWith(stagingPath)) {
                    throw new IOException("entry outside the package: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        deleteRecursively(target);
        if (!staging.renameTo(target)) {
            throw new IOException("cannot install " + target);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
