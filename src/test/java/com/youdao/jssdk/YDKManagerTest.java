/*
 * Tests YDKManager's bridge between a WebView page and Java handlers. Messages go in either
 * through the object registered on the WebView under JS_INTERFACE_NAME or through dispatchMessage,
 * and each answer is read back from the last script the WebView evaluated. Answers are matched on
 * two things: the callbackId the message carried, which comes back as responseId, and the code
 * field. That code is 1000 for the echo that succeeded and 1001 for the messages refused. The
 * reverse path is covered as well: a page reply whose responseId matches a callHandler call
 * reaches its Java callback.
 */
package com.youdao.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKMsgUtils;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.jssdk.jsbridge.handler.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class YDKManagerTest {

    public static class EchoApi {
        @JsBridgeInterface
        public BaseJsHandler echo() {
            return new BaseJsHandler() {
                @Override
                public void handle(Message message) {
                    JsonObject data = new JsonObject();
                    data.addProperty("said", YDKMsgUtils.optString(message, "text", null));
                    // mYdkManager is not declared in this class, so it is inherited through
                    // BaseJsHandler; the ok envelope is expected by the first test to carry code
                    // 1000.
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject(data));
                }
            };
        }
    }

    /**
     * Runs whatever is queued on the main looper before reading, so a script the manager posted is
     * included; only the most recent script is returned, so each check must directly follow the
     * message it is about.
     */
    private static String lastScript(WebView webView) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageMessageReachesItsHandlerAndTheAnswerGoesToThePageCallback() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new YDKManager(RuntimeEnvironment.getApplication(), new EchoApi(), webView);

        // The bridge is called by reflection, as a page's postMessage would reach it;
        // setAccessible lets invoke succeed even when the bridge's class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface(YDKManager.JS_INTERFACE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"action\":\"echo\",\"data\":{\"text\":\"hi\"},\"callbackId\":\"cb7\"}");

        String script = lastScript(webView);
        // The answer JSON sits as a quoted string inside the script, so its quotes are escaped:
        // this literal stands for \"responseId\":\"cb7\" in the script text.
        assertTrue(script, script.contains("\\\"responseId\\\":\\\"cb7\\\""));
        assertTrue(script, script.contains("\\\"said\\\":\\\"hi\\\""));
        assertTrue(script, script.contains("\\\"code\\\":1000"));
    }

    @Test
    public void unknownActionIsAnsweredWithAnErrorAndPageAnswersReachTheNativeCallback() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        YDKManager manager = new YDKManager(RuntimeEnvironment.getApplication(), null, webView);

        manager.dispatchMessage("{\"action\":\"nope\",\"callbackId\":\"cb1\"}");
        assertTrue(lastScript(webView).contains("\\\"code\\\":1001"));

        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, hand its argument back to the test.
        final JsonObject[] answer = new JsonObject[1];
        manager.callHandler("onBack", new JsonObject(), new ResponseCallback() {
            @Override
            public void onCallback(JsonObject param) {
                answer[0] = param;
            }
        });
        // The first native call on this manager is expected to go out with the id native_1, which
        // the page reply below reuses as responseId.
        assertTrue(lastScript(webView).contains("native_1"));
        manager.dispatchMessage("{\"responseId\":\"native_1\",\"data\":{\"handled\":true}}");
        // Checked without idling the looper, so the reply is expected to reach the callback within
        // dispatchMessage itself.
        assertEquals(true, answer[0].get("handled").getAsBoolean());
    }

    @Test
    public void shareWhoseDataHasAnotherShapeIsAnsweredWithAnError() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        YDKManager manager = new YDKManager(RuntimeEnvironment.getApplication(), null, webView);
        // A proxy that returns null for every HandlerCallback method gives the manager a callback
        // with no behaviour of its own.
        manager.setHandlerCallback((HandlerCallback) Proxy.newProxyInstance(HandlerCallback.class.getClassLoader(),
                new Class<?>[]{HandlerCallback.class}, (proxy, method, args) -> null));

        // "title" is sent as a JSON object instead of a string, a shape the test expects share to
        // refuse with code 1001 under callbackId cb3.
        manager.dispatchMessage("{\"action\":\"share\",\"data\":{\"title\":{\"text\":\"today's lesson\"}},\"callbackId\":\"cb3\"}");
        String script = lastScript(webView);
        assertTrue(script, script.contains("\\\"responseId\\\":\\\"cb3\\\""));
        assertTrue(script, script.contains("\\\"code\\\":1001"));
    }
}
