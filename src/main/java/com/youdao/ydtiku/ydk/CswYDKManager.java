/*
 * Adds native-to-page calls for comments and image downloads on top of CorrectVoiceYDKManager.
 * Comments are pushed to the page's newComment handler with no reply callback. Download results
 * are sent back as the reply to the page message that asked for them.
 */
package com.youdao.ydtiku.ydk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKUtils;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.ImageInfo;

public class CswYDKManager extends CorrectVoiceYDKManager {

    public CswYDKManager(Context context, Object jsObject, WebView webView) {
        super(context, jsObject, webView);
    }
    /**
     * Sends only content. The page's newComment handler gets the same OK wrapper as the
     * three-argument form, just without the user and floor fields.
     */
    public void commentArticle(String content) {
        JsonObject commentInfo = JsonUtils.makeOkJsonObject();
        commentInfo.addProperty("content", content);
        callHandler("newComment", commentInfo, null);
    }

    public void commentArticle(String content, String user, int floor) {
        JsonObject commentInfo = JsonUtils.makeOkJsonObject();
        commentInfo.addProperty("content", content);
        commentInfo.addProperty("user", user);
        commentInfo.addProperty("floor", floor);
        callHandler("newComment", commentInfo, null);
    }

    /**
     * An empty or null path counts as failure and gets code 1002. Any other path gets code 1000
     * plus a localId derived from that path. The ImageInfo is turned into a JSON tree with the
     * inherited gson() and sent as the reply to repsMsg.
     */
    public void responseDownloadImage(Message repsMsg, String localPath) {
        ImageInfo imageInfo = new ImageInfo();
        if (TextUtils.isEmpty(localPath)) {
            imageInfo.setCode(1002);
            imageInfo.setErrMsg("Download fail...");
        } else {
            imageInfo.setCode(1000);
            imageInfo.setErrMsg("Download success...");
            imageInfo.setLocalId(YDKUtils.getLocalIdByPath(localPath));
        }

        JsonElement json = gson().toJsonTree(imageInfo);
        response(repsMsg, json.getAsJsonObject());
    }
}
