/*
 * Base YDKManager for course pages that fires the page's onReload and onBack handlers, each with
 * an OK payload and no reply callback. initRegister stores a TikuRegisterInterface in a static
 * field shared by all instances of this class rather than held per page.
 */
package com.youdao.ydtiku.ydk.base;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.ydtiku.interfaces.TikuRegisterInterface;

public class CourseBaseYDKManager extends YDKManager {
    private static final String ON_ANSWER_CARD_CLICKED = "onAnswerCardClicked";
    public static final String ON_RELOAD = "onReload";
    private static final String ON_BACK = "onBack";

    private static TikuRegisterInterface registerInterface;

    public CourseBaseYDKManager(Context context, Object jsObject, WebView webView) {
        super(context, jsObject, webView);
    }

    public static void initRegister(TikuRegisterInterface register) {
        registerInterface = register;
    }

    public void onReload() {
        JsonObject jsonObject = JsonUtils.makeOkJsonObject();
        callHandler(ON_RELOAD, jsonObject, null);
    }

    public void setOnBack() {
        callHandler(ON_BACK, JsonUtils.makeOkJsonObject(), null);
    }


}
