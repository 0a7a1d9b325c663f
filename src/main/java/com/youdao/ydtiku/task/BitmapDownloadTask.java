/*
 * Downloads one image through a Volley RequestQueue on the AsyncTask background thread, blocking
 * up to 30 seconds for it. The image is saved as a PNG under an imagesCache folder on external
 * storage, in a file named from StringUtils.convertToMD5Format of the URL. The saved path or error
 * then goes to a Completion on the UI thread. doInBackground stores any caught exception in a
 * field that onPostExecute checks before the path.
 */
package com.youdao.ydtiku.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.youdao.tools.StringUtils;
import com.youdao.ydvolley.RequestQueue;
import com.youdao.ydvolley.toolbox.ImageRequest;
import com.youdao.ydvolley.toolbox.RequestFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 用于本地保存网络传输的图像
 *
 */
public class BitmapDownloadTask extends AsyncTask<Void,Void,String>{

    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    private static final String IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath()+"/imagesCache";
    /**
     * Timeout in milliseconds for the blocking future.get below.
     */
    private static final int TIME_OUT = 30000;

    private RequestQueue requestQueue;
    private Completion callback;
    private String url ;
    private Exception exception;

    public BitmapDownloadTask(RequestQueue requestQueue, String url, Completion taskCompletion){
        this.requestQueue = requestQueue;
        this.url = url;
        this.callback = taskCompletion;
    }

    @Override
    public String doInBackground(Void... params) {
        RequestFuture<Bitmap> future = RequestFuture.newFuture();
        // The future serves as both the success and the error listener, so future.get either
        // returns the bitmap or throws ExecutionException for a request error.
        ImageRequest request = new ImageRequest(url,future,0,0,Bitmap.Config.RGB_565,future);
        requestQueue.add(request);


        File fileName = new File(getImageFilePath(url));
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap = null;

        try {
            bitmap = future.get(TIME_OUT, TimeUnit.MILLISECONDS);

            // Creates missing parent folders and the file before opening the stream; an existing
            // file is overwritten.
            if (!fileName.exists()){
                fileName.getParentFile().mkdirs();
                fileName.createNewFile();
            }

            fileOutputStream = new FileOutputStream(fileName);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 80.
            bitmap.compress(Bitmap.CompressFormat.PNG,80,fileOutputStream);
            fileOutputStream.flush();
            return fileName.getPath();
        } catch (InterruptedException e) {
            exception = e;
        } catch (ExecutionException e) {
            exception = e;
        } catch (FileNotFoundException e) {
            exception = e;
        } catch (IOException e) {
            exception = e;
        } catch (TimeoutException e){
            exception = e;
        } finally {
            if (fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            // The bitmap is recycled after writing because only the file path is handed back.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // Reached only after one of the caught exceptions, which is already stored in exception.
        return null;
    }

    @Override
    public void onPostExecute(String loacalPath) {
        if(callback!=null){
            if(exception!=null){
                callback.onError(exception);

            }else if(TextUtils.isEmpty(loacalPath)){
                // Fallback for a null or empty path when no exception was recorded.
                callback.onError(new Exception("LoacalPath is empty"));
            }else {
                callback.onSuccess(url,loacalPath);
            }
        }
    }

    /**
     * The same URL always maps to the same file, so downloading it again overwrites the earlier
     * copy.
     */
    public static String getImageFilePath(String url){
        return IMAGE_CACHE_PATH + "/"+ StringUtils.convertToMD5Format(url)+".png" ;
    }

    public interface Completion{
        void onSuccess(String url,String localPath);
        void onError(Exception exception);
    }
}
