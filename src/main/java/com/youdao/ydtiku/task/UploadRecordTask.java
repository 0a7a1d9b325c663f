/*
 * Uploads one audio file off the UI thread by passing the first argument to
 * UploadUtils.uploadAudio, then reports the resulting URL, or the failure, through the ReplyTask
 * callback.
 */
package com.youdao.ydtiku.task;

import android.content.Context;
import android.os.AsyncTask;

import com.youdao.ydtiku.manager.NetworkManager;
import com.youdao.ydtiku.util.UploadUtils;

import java.io.File;

public class UploadRecordTask extends AsyncTask<File, Void, String> {

    private Context mContext = null;
    private ReplyTask.ResultCallback mCallback = null;

    public UploadRecordTask(Context context, ReplyTask.ResultCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    protected String doInBackground(File... params) {
        try {
            // Files after params[0] are ignored. The callback runs on the background worker
            // thread, and any failure, including a missing token, reaches onFail with an empty
            // message.
            String url = UploadUtils.uploadAudio(mContext, NetworkManager.getInstance().getOkHttpClient(), params[0],null);
            if (mCallback != null) {
                mCallback.onSuccess(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onFail("");
            }
        }
        return null;
    }
}
