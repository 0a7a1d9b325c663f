package com.youdao.course.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.youdao.logstats.util.Logcat;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a bitmap to an ImageView. It handles things like running the work in a
 * background thread and setting a placeholder image.
 */
public abstract class LocalImageWorker {

    private static final String TAG = "ImageWorker";

    /**
     * Type marker for loadImage. This value sends the work to processGif, and any other value
     * sends it to processBitmap.
     */
    private static final int TYPE_GIF = 1024;
    private static final int FADE_IN_TIME = 200;

    private Bitmap mLoadingBitmap;

    private boolean mFadeInBitmap = true;
    private boolean mExitTasksEarly = false;

    protected Resources mResources;

    private final Object mPauseWorkLock = new Object();
    /**
     * While true, background tasks block in doInBackground until setPauseWork(false) or
     * cancellation wakes them.
     */
    protected boolean mPauseWork = false;


    protected LocalImageWorker(Context context) {
        mResources = context.getResources();
    }

    /**
     * Subclasses should override this to define any processing work that must
     * happen to produce the final bitmap. This will be executed in a background
     * thread and be long running. For example, you could resize a large
     * bitmap here.
     *
     * @param data The data to identify which image to process, as provided by
     * {@link LocalImageWorker#loadImage(Object, ImageView, int, int)}
     * @return The processed bitmap
     */
    protected abstract Bitmap processBitmap(Object data, int reqWidth, int reqHeight);

    /**
     * Called by the BitmapWorkerTask in the background thread for gif data.
     * Gif decoding is not supported here, so this always returns null.
     */
    private Drawable processGif(Context context, Object data) throws IOException {
        return null;
    }

    /**
     * Called when the processing is complete and the final drawable should be
     * set on the ImageView.
     *
     * @param imageView
     * @param drawable
     */
    private void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (mFadeInBitmap) {
            // Fades from transparent to the result over FADE_IN_TIME (200 ms). The loading bitmap
            // is set as the background so it shows through during the fade.
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(imageView.getResources()
                            .getColor(android.R.color.transparent)),
                    drawable
            });
            // Set background to loading bitmap
            imageView.setBackgroundDrawable(
                    new BitmapDrawable(mResources, mLoadingBitmap));

            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * A custom Drawable that will be attached to the imageView while the work
     * is in progress. Contains a reference to the actual worker task, so that
     * it can be stopped if a new binding is required, and makes sure that only
     * the last started worker task can bind its result.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable does not keep a task alive; getBitmapWorkerTask can return null
         * once the task is collected.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    private class BitmapWorkerTask extends AsyncTask< Void, Void, Drawable> {

        /**
         * Weak, so a pending task does not keep the view and its context alive.
         */
        private final WeakReference<ImageView> imageViewReference;

        private final OnImageLoadedListener mOnImageLoadedListener;

        private Object mData;
        private int mType;
        private int mReqWidth;
        private int mReqHeight;



        /**
         * This constructor leaves type and both sizes at 0 and sets no listener.
         */
        public BitmapWorkerTask(Object data, ImageView imageView) {
            mData = data;
            imageViewReference = new WeakReference<>(imageView);
            mOnImageLoadedListener = null;
        }

        public BitmapWorkerTask(Object data, int type, ImageView imageView, int reqWidth, int reqHeight, OnImageLoadedListener listener) {
            mData = data;
            mType = type;
            mReqWidth = reqWidth;
            mReqHeight = reqHeight;
            imageViewReference = new WeakReference<>(imageView);
            mOnImageLoadedListener = listener;
        }

        /**
         * Background processing.
         */
        @Override
        protected Drawable doInBackground(Void... params) {
            try {
                boolean pause = false;
                // Loops because a wakeup does not mean the pause has ended. Interrupts are
                // swallowed and the condition is checked again. onCancelled's notifyAll lets a
                // cancelled task leave.
                synchronized (mPauseWorkLock) {
                    while (mPauseWork && !isCancelled()) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                Drawable drawable = null;
                // Skips the work when the view was collected or rebound to another task, or when
                // tasks are exiting early.
                if (!pause && !isCancelled()
                        && getAttachedImageView() != null
                        && !mExitTasksEarly) {
                    if (mType == TYPE_GIF) {
                        try {
                            drawable = processGif(getAttachedImageView().getContext(), mData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bitmap bitmap = processBitmap(mData, mReqWidth, mReqHeight);
                        if (bitmap != null) {
                            drawable = new RecyclingBitmapDrawable(mResources, bitmap);
                        }
                    }
                }
                return drawable;
            } catch (Throwable e) {
                Logcat.e("BitmapWorkerTask", "BitmapWorkerTask fail", e);
            }
            return null;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        protected void onPostExecute(Drawable value) {
            // A result that arrives after cancellation or exit-early is dropped and counts as a
            // failure.
            if (isCancelled() || mExitTasksEarly) {
                value = null;
            }

            boolean success = false;

            final ImageView imageView = getAttachedImageView();
            if (value != null && imageView != null) {
                success = true;
                setImageDrawable(imageView, value);
            }

            // The listener is told in every case, with false when nothing was set on the view.
            if (mOnImageLoadedListener != null) {
                mOnImageLoadedListener.onImageLoaded(success);
            }
        }

        @Override
        protected void onCancelled(Drawable value) {
            // Wakes tasks waiting on the pause lock so a cancelled task can see isCancelled and
            // finish instead of staying blocked.
            super.onCancelled(value);
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task
         * still points to this task as well. Returns null otherwise.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            // Only the task referenced by the view's current AsyncDrawable may use the view. A
            // superseded task gets null and leaves the view alone.
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * Recycles an ImageView bitmap
     * @param imageView
     */
    public static void recycle(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only drawables made by this worker are recycled. The view is cleared afterwards so
            // it never draws a recycled bitmap.
            if (drawable instanceof RecyclingBitmapDrawable) {
                RecyclingBitmapDrawable recyclingBitmapDrawable = (RecyclingBitmapDrawable) drawable;
                recyclingBitmapDrawable.recycle();
                imageView.setImageDrawable(null);
            }
        }
    }

    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
        }
    }

    /**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this image view.
     * Otherwise returns false and the download progress continues.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        // If the same data is already loading, that task is kept and false is returned. If the
        // task's data is different or null, the task is cancelled.
        boolean cancelResult = true;
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            Object bitmapData = bitmapWorkerTask.mData;
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                cancelResult = false;
            }
        }
        return cancelResult;
    }

    /**
     * Try to get the AsyncTask running on the target ImageView
     * @param imageView
     * @return the BitmapWorkerTask in progress on this image view
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * The call to start the work.
     */
    public void loadImage(Object data, int type, ImageView imageView, int reqWidth, int reqHeight, OnImageLoadedListener listener) {
        // Null data is ignored and the view keeps its current drawable.
        if (data == null) {
            return;
        }

        if (cancelPotentialWork(data, imageView)) {
            BitmapWorkerTask task = new BitmapWorkerTask(data, type, imageView, reqWidth,  reqHeight, listener);
            AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mResources, mLoadingBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
        }
    }

    /**
     * The call to start the work.
     */
    public void loadImage(Object data, ImageView imageView, int reqWidth, int reqHeight) {
        loadImage(data, 0, imageView, reqWidth, reqHeight, null);
    }

    public void loadGif(Object data, ImageView imageView){
        // Sizes are 0 because the gif path does not use them.
        loadImage(data, TYPE_GIF, imageView, 0, 0, null);
    }

    public void loadGif(Object data, ImageView imageView, OnImageLoadedListener listener) {
        loadImage(data, TYPE_GIF, imageView, 0, 0, listener);
    }

    /**
     * Set placeholder bitmap that shows when the the background thread is running.
     * @param bitmap
     */
    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    /**
     * Set placeholder bitmap that shows when the the background thread is running.
     * @param resId
     */
    public void setLoadingImage(int resId) {
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    /**
     * Pause any ongoing background work. This can be used as a temporary
     * measure to improve performance. For example background work could
     * be paused when a ListView or GridView is being scrolled using a
     * {@link android.widget.AbsListView.OnScrollListener} to keep scrolling
     * smooth.
     * <p>
     * If work is paused, be sure setPauseWork(false) is called again
     * before your fragment or activity is destroyed (for example during
     * {@link android.app.Activity#onPause()}), or there is a risk the
     * background thread will never finish.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Call to enable a fade-in transition when the final bitmap is set on the ImageView.
     * @param fadeIn
     */
    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * When set, running tasks skip their work and drop their results; also resumes paused work.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Resumes paused tasks so they can see the flag and exit.
        setPauseWork(false);
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(boolean success);
    }
}
