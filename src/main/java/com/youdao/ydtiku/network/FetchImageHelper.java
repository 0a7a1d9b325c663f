/*
 * Static holder that builds one OkHttp-backed downloader from the shared NetworkManager client and
 * wraps it in one FetchImage, both created when the class loads.
 */
package com.youdao.ydtiku.network;

import com.youdao.ydtiku.manager.NetworkManager;
import com.youdao.ysdk.network.Downloader;
import com.youdao.ysdk.network.FetchImage;
import com.youdao.ysdk.network.FetchImageImpl;

public class FetchImageHelper {
    private static Downloader sOkHttpDownloader = new OkHttp3DownLoader(NetworkManager.getInstance().getOkHttpClient());
    private FetchImageHelper() {
    }
    /**
     * Static initializers run in textual order, so the downloader above already exists when this
     * wrapper receives it.
     */
    private static FetchImage sFetchImage = new FetchImageImpl(sOkHttpDownloader);

    public static Downloader getOkHttpDownloader() {
        return sOkHttpDownloader;
    }

    public static FetchImage getFetchImage() {
        return sFetchImage;
    }
}
