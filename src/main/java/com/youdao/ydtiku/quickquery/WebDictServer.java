/*
 * Looks up one word over HTTP. The lowercased word is formatted into the quick-query URL template
 * and sent as a string request through the shared Volley manager. The JSON response is parsed into
 * a Word for the listener's onSuccess, and a Volley error calls onFail.
 */
package com.youdao.ydtiku.quickquery;

import android.text.TextUtils;

import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydtiku.common.CswConsts;
import com.youdao.ydtiku.model.Word;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

public class WebDictServer {
    private static WebDictServer INSTANCE = null;
    private WebDictServer(){

    };

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static WebDictServer getInstance(){
        if(INSTANCE == null){
            synchronized (WebDictServer.class){
                if(INSTANCE == null){
                    INSTANCE = new WebDictServer();
                }
            }
        }
        return INSTANCE;
    }

    public static interface OnQueryResultListener{
        void onSuccess(Word word);
        void onFail();
    }


    public void queryWord(final String word , final OnQueryResultListener listener){
        // An empty or null word, or a null listener, returns without sending a request and without
        // calling back at all.
        if(!TextUtils.isEmpty(word) && listener != null){
            // The word is lowercased before formatting, so "Apple" and "apple" request the same
            // URL.
            final String url = String.format(CswConsts.QUICK_QUERY_URL,word.toLowerCase());
            BaseRequest request = new BaseRequest() {
                @Override
                public String getURL() {
                    return url;
                }
            };

            VolleyManager.getInstance().doStringRequest(request, new VolleyManager.Listener<String>() {

                @Override
                public void onSuccess(String resContent) {
                    Word word = YJson.getObj(resContent,Word.class);
                    listener.onSuccess(word);
                }

                @Override
                public void onError(VolleyError error) {
                    listener.onFail();
                }
            });
        }
    }
}
