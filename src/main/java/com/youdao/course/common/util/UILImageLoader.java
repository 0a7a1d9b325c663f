/*
 * Adapts the UnicornImageLoader interface to Universal-Image-Loader. The synchronous call blocks
 * until the loader returns a bitmap, and the asynchronous one forwards success and failure to the
 * SDK listener. Both pass the requested size through imageSize first.
 */
package com.youdao.course.common.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载，交给 Universal-Image-Loader（IntentManager 在 Unicorn.init 前初始化它）。
 */
public class UILImageLoader implements UnicornImageLoader {

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return ImageLoader.getInstance().loadImageSync(uri, imageSize(width, height));
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Only completion and failure are forwarded; a cancelled load reaches the listener through
        // neither callback.
        ImageLoader.getInstance().loadImage(uri, imageSize(width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadComplete(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
                if (listener != null) {
                    // The cause inside a FailReason may itself be null; the listener gets whatever
                    // it holds.
                    listener.onLoadFailed(failReason == null ? null : failReason.getCause());
                }
            }
        });
    }

    private static ImageSize imageSize(int width, int height) {
        // A zero or negative dimension drops the size hint entirely, so the loader chooses the
        // size itself instead of using one skewed dimension.
        return width > 0 && height > 0 ? new ImageSize(width, height) : null;
    }
}
