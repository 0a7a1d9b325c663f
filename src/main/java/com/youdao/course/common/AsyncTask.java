/*
 * Runs one subclass-supplied job off the main thread and hands its outcome back to the main
 * thread. executeOnExecutor calls onPreExecute on the caller's thread, then wraps doInBackground
 * in a FutureTask that runs at background priority, and submits it. When the FutureTask finishes,
 * done posts the result through a main-looper Handler, and there the cancelled flag chooses
 * between onCancelled and onPostExecute. Because the flag is read only at that point, a cancel
 * that arrives after doInBackground returned still routes the real result to onCancelled.
 */
package com.youdao.course.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image loader's background task: doInBackground runs on the given executor, then
 * onPostExecute (or onCancelled after cancel) runs on the main thread with the result.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    /** 两个线程的执行器，供图片加载使用 */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2, sThreadFactory);

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because cancel may write it on any thread while the posted runnable reads it on the
     * main thread.
     */
    private volatile boolean mCancelled = false;

    private FutureTask<Result> mFuture;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        // Returns false when executeOnExecutor has not run yet, but the flag is still set, so a
        // later execution runs doInBackground fully and then delivers to onCancelled.
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        onPreExecute();
        mFuture = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    // the result stays null
                } catch (CancellationException e) {
                    // cancelled: onCancelled runs with a null result
                } catch (ExecutionException e) {
                    // A failure inside doInBackground is rethrown here on the executor's thread,
                    // so postResult is never reached and neither callback runs.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                }
                postResult(result);
            }
        };
        exec.execute(mFuture);
        return this;
    }

    private void postResult(final Result result) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
