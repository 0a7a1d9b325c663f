// Stand-in for the maker's SDK (com.youdao.ysdk): fetches images with a Downloader into the cache directory,
// one file per URL (named by its MD5), and reports on the main thread.
package com.youdao.ysdk.network;

import android.os.Handler;
import android.os.Looper;

import com.youdao.ysdk.util.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FetchImageImpl implements FetchImage {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);

    private final Downloader mDownloader;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FetchImageImpl(Downloader downloader) {
        mDownloader = downloader;
    }

    @Override
    public void fetchImage(final String id, final Object tag, final Callback callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = download(id);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path, tag);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e, tag);
                        }
                    });
                }
            }
        });
    }

    private String download(String url) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "ysdk_images");
        dir.mkdirs();
        File file = new File(dir, MD5Utils.getMD5ForString(url));
        File part = new File(dir, file.getName() + ".part");
        InputStream in = mDownloader.load(url);
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot save " + file);
        }
        return file.getAbsolutePath();
    }
}
