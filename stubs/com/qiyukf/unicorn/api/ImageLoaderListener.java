// Stand-in for the Qiyu customer-service SDK (see Unicorn): told when an image asked of the app's loader is ready.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
