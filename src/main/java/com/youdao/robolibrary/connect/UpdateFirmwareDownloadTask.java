/*
 * Runs on an AsyncTask worker thread and fetches each URL in turn with HttpURLConnection, keeping
 * the whole file in memory. Progress is published after every URL, so the UI thread can show how
 * many are done. The result keeps one slot per argument, so index i answers urls[i].
 */
package com.youdao.robolibrary.connect;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载固件文件：每个地址一项，顺序与地址相同；地址为空或下载失败的一项为 null
 */
public class UpdateFirmwareDownloadTask extends AsyncTask<String, Integer, List<byte[]>> {

    @Override
    protected List<byte[]> doInBackground(String... urls) {
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            result.add(TextUtils.isEmpty(urls[i]) ? null : download(urls[i]));
            // Progress is (done, total): after the second of three URLs it is 2 and 3, and skipped
            // empty URLs count too.
            publishProgress(i + 1, urls.length);
        }
        return result;
    }

    private byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 30 s between reads; a timeout throws an IOException and yields
            // null for that entry.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
