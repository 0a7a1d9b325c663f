/*
 * Fetches the user's experiment group from the config service and spreads it to every place that
 * records it. The request URL fills the user id and name into the config URL template, appends the
 * agent's common query fragment, and sends the user's cookie header. On success the abtest value
 * goes into the app agent first, then into the shared common-info agent, the log tracker config
 * and the default log server's request parameters, so later requests and logs carry it. A reply
 * whose abtest is missing or empty changes nothing, and errors are ignored.
 */
package com.youdao.course.common.config;

import android.content.Context;

import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.model.config.AbtestModel;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Map;

import org.json.JSONObject;

public class ConfigTasks {

    public static void getAbtest(final Context context) {
        VolleyManager.getInstance().doJSONObjectRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The template takes the user id first, then the user name.
                String url = String.format(HttpConsts.USER_CONFIG_URL,
                        YDUserManager.getInstance(context).getUserId(),
                        YDUserManager.getInstance(context).getUserName())
                        + Env.agent().getCommonInfo();
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(context).getCookieHeader();
            }
        }, new VolleyManager.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                AbtestModel abtestModel = YJson.getObj(result, AbtestModel.class);
                if (abtestModel != null && !StringUtils.isEmpty(abtestModel.getAbtest())) {
                    // Stored in the app agent first, because the following steps read the value
                    // back from it.
                    Env.agent().updateAbtest(abtestModel.getAbtest());
                    // sync the shared common info abtest
                    com.youdao.commoninfo.Env.agent().updateAbtest(Env.agent().abtest());
                    // update logstats abtest
                    YDLogTracker.getLogConfig().setABTest(Env.agent().abtest());
                    // Also written into the default log server's request params so logged requests
                    // carry the new value.
                    Map<String, String> params = YDLogTracker.getLogConfig().getServers()
                            .get("com.youdao.logstats.default_server").getParams();
                    params.put("abtest", abtestModel.getAbtest());
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

}
