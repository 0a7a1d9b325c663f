// Stand-in for the maker's SDK (com.youdao.ysdk): fetches images to local files.
package com.youdao.ysdk.network;

public interface FetchImage {

    /**
     * The result of one fetch, on the main thread, with the tag the fetch was given.
     */
    interface Callback {
        void onSuccess(String imgPath, Object tag);

        void onError(Exception e, Object tag);
    }

    /**
     * Downloads the image named by id (its URL) to a local file in the background.
     */
    void fetchImage(String id, Object tag, Callback callback);
}
