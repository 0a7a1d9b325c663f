/*
 * Pushes question-bank events from native code to the page by handler name: answer-card clicks,
 * logic record removal, image upload start and end, and the bottom view height. Each call builds a
 * JSON payload and fires callHandler with no reply callback. The class also holds a static
 * TikuRegisterInterface, set through initRegister and read through getRegisterInterface.
 */
package com.youdao.ydtiku.ydk;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.ydtiku.interfaces.TikuRegisterInterface;
import com.youdao.ydtiku.model.ImageModel;
import com.youdao.ydtiku.ydk.base.CourseBaseYDKManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TikuYDKManager extends CourseBaseYDKManager {

    private static final String ON_ANSWER_CARD_CLICKED = "onAnswerCardClicked";
    private static final String REMOVE_LOGIC_RECORD = "removeLogicRecord";
    public static final String ON_RELOAD = "onReload";
    private static final String ON_BACK = "onBack";
    private static final String UPLOAD_IMAGE_START = "uploadImgStart";
    private static final String UPLOAD_IMAGE_END = "uploadImgEnd";
    private static final String IMG_BOTTOM_VIEW_HEIGHT = "imgBottomViewHeight";

    /**
     * This static field is separate from the one in CourseBaseYDKManager.
     * TikuYDKManager.initRegister sets only this one, and getRegisterInterface reads only this
     * one.
     */
    private static TikuRegisterInterface registerInterface;

    public TikuYDKManager(Context context, Object jsObject, WebView webView) {
        super(context, jsObject, webView);
    }

    public static void initRegister(TikuRegisterInterface register) {
        registerInterface = register;
    }

    public void setOnAnswerCardClicked() {
        callHandler(ON_ANSWER_CARD_CLICKED, JsonUtils.makeOkJsonObject(), null);
    }

    public void removeLogicRecord() {
        callHandler(REMOVE_LOGIC_RECORD, JsonUtils.makeOkJsonObject(), null);
    }

    public void startUploadImage(){
        callHandler(UPLOAD_IMAGE_START, JsonUtils.makeOkJsonObject(), null);
    }

    /**
     * id and num reach the page as id and storeId. imgList is added only when list is non-null,
     * and is serialized through a TypeToken for ArrayList<ImageModel>. A null list sends the
     * payload without imgList.
     */
    public void finishUploadImage(int id, int num ,ArrayList<ImageModel> list){
        JsonObject data = JsonUtils.makeErrorJsonObject();
        Gson gson = new Gson();
        data.addProperty("id",id);
        data.addProperty("storeId",num);
        Type listType = new TypeToken<ArrayList<ImageModel>>() {}.getType();
        if(list != null){
            data.add("imgList",gson.toJsonTree(list,listType));
        }
        callHandler(UPLOAD_IMAGE_END,data, null);
    }

    /**
     * Sends height under the key bottomViewHeight to the page's imgBottomViewHeight handler.
     */
    public void notifyImageViewHeight(int height){
        JsonObject data = JsonUtils.makeErrorJsonObject();
        Gson gson = new Gson();
        data.addProperty("bottomViewHeight",height);

        callHandler(IMG_BOTTOM_VIEW_HEIGHT,data, null);
    }

    public static TikuRegisterInterface getRegisterInterface() {
        return registerInterface;
    }
}
