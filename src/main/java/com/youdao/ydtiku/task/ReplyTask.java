/*
 * Background task that posts a reply of text plus an optional image and audio clip to a given URL.
 * doInBackground logs events and sets the user cookie. It uploads the image and audio unless the
 * same File objects already have uploaded URLs in static fields shared by all tasks. It then
 * builds HTML content, submits it with product, item and an optional floor, and parses the JSON
 * response. onPostExecute maps code 0 to onSuccess and anything else to onFail, while onCancelled
 * clears the fragment's task reference.
 */
package com.youdao.ydtiku.task;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.dict.resourcemanager.core.UserTask;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydtiku.fragment.CSWFragment;
import com.youdao.ydtiku.manager.NetworkManager;
import com.youdao.ydtiku.util.UploadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * task for replying a reply on cswdetail page
 *
 */
public class ReplyTask extends UserTask<Void, Void, JsonObject> {

    /**
     * Weak, so a destroyed fragment can be collected; once it is gone, the task ends with
     * onFail(null).
     */
    private WeakReference<CSWFragment> ref;
    private String item; // 题目
    private String content; // 回复内容
    /**
     * Only a value above 0 is sent as "reply"; 0 and negatives post to the topic.
     */
    private int replyFloor = -1; // 留空则是回复主题，否则为回复某一楼

    private File localImagePath; // 回复中的图片在本地的路径
    private File localAudioPath; // 回复中的音频在本地的路径
    private long audioLength;
    private String url;// 提交的url
    private String product; // 提交的产品
    private ResultCallback callback;// 回调
    private String cswId;// 为任务添上cswId，为log上报提供参数

    // 已上传成功的图片路径
    private static File sUploadedImageFile;
    /**
     * Static, so the cached URLs are shared by all tasks. clean() resets them after each finished
     * task, but a cancelled task leaves them set.
     */
    private static String sUploadedImageUrl;
    // 已上传成功的音频路径
    private static File sUploadedAudioFile;
    private static String sUploadedAudioUrl;

    public ReplyTask(CSWFragment fragment, String cswId, File localImagePath,
                     File localAudioPath, long audioLength, String content, String url, String item, String product, int replyFloor, ResultCallback callback) {
        this.item = item;
        this.content = content;
        this.replyFloor = replyFloor;
        this.localImagePath = localImagePath;
        this.localAudioPath = localAudioPath;
        this.audioLength = audioLength;
        this.product = product;
        this.url = url;
        this.ref = new WeakReference<CSWFragment>(fragment);
        this.callback = callback;
        this.cswId = cswId;
    }

    /**
     * 跟单条回复有关的都清空，包括本地资源文件地址，上传后的网络地址等
     */
    private void clean() {
        // The static File fields are kept, but with the URLs null, the next upload check fails for
        // any non-null file, so it is uploaded again.
        sUploadedAudioUrl = null;
        sUploadedImageUrl = null;
        localImagePath = null;
        localAudioPath = null;
    }

    private FragmentActivity getActivity() {
        CSWFragment fragment = getFragment();
        return fragment != null ? fragment.getActivity() : null;
    }

    private CSWFragment getFragment() {
        return ref.get();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        getActivity();
    }

    // 本次上传的图片是否已经上传过
    private boolean isImageUploaded() {
        // True when there is no image, or when this exact File instance (reference equality, not
        // path) already has a URL. Otherwise the stale URL is cleared so buildContent cannot embed
        // an earlier image.
        final boolean result = localImagePath == null
                || (sUploadedImageFile == localImagePath && !TextUtils.isEmpty(sUploadedImageUrl));
        if (!result) {
            sUploadedImageUrl = null;
        }
        return result;
    }

    // 本次上传的音频是否已经上传过
    private boolean isAudioUploaded() {
        final boolean result = localAudioPath == null
                || (sUploadedAudioFile == localAudioPath && !TextUtils.isEmpty(sUploadedAudioUrl));
        if (!result) {
            sUploadedAudioUrl = null;
        }
        return result;
    }

    @Override
    public JsonObject doInBackground(Void... params) {
        try {
            Activity act = getActivity();
            if (act == null) {
                return null;
            }

            Map<String, String> fields = new HashMap<>();
            fields.put("articleId", cswId);
            YDCommonLogManager.getInstance().logWithActionName(act, "ArticleComment", fields);

            // The cookie is set on the shared NetworkManager before any upload so that uploads and
            // submission carry the user's session.
            NetworkManager.getInstance().setCookie(
                    YDUserManager.getInstance(getFragment().getContext()).getCookieString());
            if (!isImageUploaded()) {
                try {
                    final String uploadedimageUrl = UploadUtils.uploadImage(NetworkManager
                            .getInstance().getOkHttpClient(), localImagePath, null);
                    // An empty upload URL aborts the whole reply with a null result, which becomes
                    // onFail(null).
                    if (TextUtils.isEmpty(uploadedimageUrl)) {
                        return null;
                    }
                    sUploadedImageUrl = uploadedimageUrl;
                    sUploadedImageFile = localImagePath;
                    fields = new HashMap<>();
                    fields.put("articleId", cswId);
                    YDCommonLogManager.getInstance().logWithActionName(act, "ArticleCommentPhoto", fields);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            if (!isAudioUploaded()) {
                try {
                    final String uploadAudioUrl = UploadUtils.uploadAudio(act, NetworkManager
                            .getInstance().getOkHttpClient(), localAudioPath, null);
                    if (TextUtils.isEmpty(uploadAudioUrl)) {
                        return null;
                    }
                    sUploadedAudioUrl = uploadAudioUrl;
                    sUploadedAudioFile = localAudioPath;
                    fields = new HashMap<>();
                    fields.put("articleId", cswId);
                    YDCommonLogManager.getInstance().logWithActionName(act, "ArticleCommentVoice", fields);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // The text event is logged only when there is non-empty text.
            if (!StringUtils.isEmpty(content)) {
                fields = new HashMap<>();
                fields.put("articleId", cswId);
                YDCommonLogManager.getInstance().logWithActionName(act, "ArticleCommentWord", fields);
            }
            try {
                HashMap<String, String> uploadcontent = this.buildContent();
                uploadcontent.put("product", product);
                uploadcontent.put("item", item);
                if (replyFloor > 0) {
                    uploadcontent.put("reply", String.valueOf(replyFloor));

                }
                final String response = UploadUtils.uploadContent(NetworkManager.getInstance()
                        .getOkHttpClient(), url, uploadcontent, null);
                // A null response also leaves the result null.
                if (response != null) {
                    return new Gson().fromJson(response, JsonObject.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(this.toString(), e.toString());
        }
        return null;
    }



    private HashMap<String, String> buildContent() {
        StringBuilder sb = new StringBuilder();
        HashMap<String,String> uploadcontent = new HashMap<>();
        // Newlines become <br/>. For example, "a\nb" with image URL u gives a<br/>b<br/><img
        // src="u"/>, and audio adds its own <br/> and <audio> tag after that.
        sb.append(content.replace("\n", "<br/>"));

        // 构造图片的链接
        if (!TextUtils.isEmpty(sUploadedImageUrl)) {
            sb.append("<br/>");
            sb.append("<img src=\"");
            sb.append(sUploadedImageUrl);
            sb.append("\"/>");
        }
        // 构造音频的链接
        if (!TextUtils.isEmpty(sUploadedAudioUrl)) {
            sb.append("<br/>");
            sb.append("<audio src=\"");
            sb.append(sUploadedAudioUrl).append("\"");
            // audioLength is written as given into the data-length attribute.
            sb.append(" data-length=\"").append(audioLength);
            sb.append("\"/>");

        }
        uploadcontent.put("content", sb.toString());
        return uploadcontent;
    }

    @Override
    public void onPostExecute(JsonObject object) {
        // Runs first, so the static URLs are reset whether the reply succeeded or failed.
        clean();
        Activity activity = getActivity();
        CSWFragment fragment = getFragment();
        // Covers a missing activity or fragment, and any null result from doInBackground, such as
        // a failed upload or an exception.
        if (activity == null || fragment == null || object == null) {
            callback.onFail(null);
        } else {
            if (object != null) {
                // A missing or non-integer code becomes -1 and is reported as a failure with the
                // server's msg, or "" if none.
                int code = optInt(object, "code", -1);
                if (code == 0) {
                    callback.onSuccess(content);
                } else {
                    String msg = optString(object,"msg","");
                    callback.onFail(msg);
                }
            } else {
                callback.onFail(null);
            }
        }
    }


    @Override
    public void onCancelled() {
        CSWFragment fragment = getFragment();
        if (fragment != null) {
            // Clears the fragment's reference to this task. clean() is not called here, so the
            // cached upload URLs survive a cancel.
            fragment.setmReplyTask(null);
        }
        super.onCancelled();
        callback.onCancel();
    }

    /**
     * get string
     *
     * @param defaultValue returned if the key is missing or not a string
     */
    public static String optString(JsonObject jsonObject, String key, String defaultValue) {
        // JsonElement.getAsString throws for objects, arrays and JSON null, so, for example,
        // {"msg":null} yields defaultValue.
        String result = defaultValue;
        if (jsonObject != null && key != null && jsonObject.has(key)) {
            JsonElement node = jsonObject.get(key);
            try {
                result = node.getAsString();
            } catch (Throwable t) {
                //ignore
            }
        }
        return result;
    }

    /**
     * get int
     *
     * @param defaultValue returned if the key is missing or not an int
     */
    public static int optInt(JsonObject jsonObject, String key, int defaultValue) {
        // A string primitive is parsed, so {"code":"0"} gives 0, while {"code":"x"} throws inside
        // getAsInt and yields defaultValue.
        int result = defaultValue;
        if (jsonObject != null && key != null && jsonObject.has(key)) {
            JsonElement e = jsonObject.get(key);
            try {
                result = e.getAsInt();
            } catch (Throwable t) {
                //ignore
            }
        }
        return result;
    }

    /**
     * Called on the UI thread. onFail gets null for local failures and the server's msg otherwise,
     * and onSuccess receives the submitted text, not the response.
     */
    public interface ResultCallback {
        void onSuccess(String resp);

        void onFail(String msg);

        void onCancel();
    }
}
