// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.youdao.ydvolley.RequestBridge;
import com.youdao.ydvolley.RequestQueue;
import com.youdao.ydvolley.Response;
import com.youdao.ydvolley.VolleyError;

/**
 * Loads images by URL through the queue: the served Volley ImageLoader (memory cache first, one
 * request per URL, replies batched on the main thread), with ydvolley listener types.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * The handle of one get(): the bitmap once loaded (null before), and the way to cancel it.
     */
    public static class ImageContainer {
        private final com.android.volley.toolbox.ImageLoader.ImageContainer mContainer;

        ImageContainer(com.android.volley.toolbox.ImageLoader.ImageContainer container) {
            mContainer = container;
        }

        public Bitmap getBitmap() {
            return mContainer.getBitmap();
        }

        public String getRequestUrl() {
            return mContainer.getRequestUrl();
        }

        public void cancelRequest() {
            mContainer.cancelRequest();
        }
    }

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight) {
        return get(requestUrl, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
    }

    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth,
            int maxHeight, ScaleType scaleType) {
        return new ImageContainer(super.get(requestUrl,
                new com.android.volley.toolbox.ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response,
                            boolean isImmediate) {
                        listener.onResponse(new ImageContainer(response), isImmediate);
                    }

                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        listener.onErrorResponse(RequestBridge.toYd(error));
                    }
                }, maxWidth, maxHeight, scaleType));
    }

    @Override
    protected com.android.volley.Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth,
            int maxHeight, ScaleType scaleType, final String cacheKey) {
        ImageRequest request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, RequestBridge.toVolley(error));
            }
        });
        return new RequestBridge<Bitmap>(request);
    }
}
