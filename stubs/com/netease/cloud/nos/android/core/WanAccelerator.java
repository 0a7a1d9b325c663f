// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android). There is no NOS server
// here: an upload copies the file into the app's storage, files/nos/<bucket>/<object>, on a
// worker thread, reports progress, and returns the object key through onSuccess (code 200); a file
// that can't be read or written ends in onFailure (code 500). The upload context of an unfinished
// upload is kept under the file's path (see utils.Util) and dropped when it ends.
package com.netease.cloud.nos.android.core;

import android.content.Context;

import com.netease.cloud.nos.android.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WanAccelerator {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static UploadTaskExecutor putFileByHttp(final Context context, final File file, final Object fileParam,
                                                   final String uploadContext, final WanNOSObject object,
                                                   final Callback callback) {
        return new UploadTaskExecutor(sExecutor.submit(new Callable<CallRet>() {
            @Override
            public CallRet call() {
                String key = object.getNosObjectName();
                String newContext = uploadContext != null ? uploadContext : UUID.randomUUID().toString();
                Util.setData(context, file.getAbsolutePath(), newContext);
                callback.onUploadContextCreate(fileParam, uploadContext, newContext);
                File target = new File(new File(new File(context.getFilesDir(), "nos"), object.getNosBucketName()), key);
                target.getParentFile().mkdirs();
                long total = file.length();
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        callback.onProcess(fileParam, done, total);
                    }
                } catch (IOException e) {
                    CallRet ret = new CallRet(fileParam, 500, key);
                    callback.onFailure(ret);
                    return ret;
                }
                Util.setData(context, file.getAbsolutePath(), null);
                CallRet ret = new CallRet(fileParam, 200, key);
                callback.onSuccess(ret);
                return ret;
            }
        }));
    }
}
