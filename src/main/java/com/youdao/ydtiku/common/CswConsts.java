/*
 * Rewrites course page links into local file URLs under the resource directory and builds the
 * comment and quick query endpoints. Each build method checks whether a link contains its scheme
 * marker and, if so, formats the matching local template; any other link is returned unchanged.
 * The templates are built once at class load, so the resource directory and common info are fixed
 * at that moment.
 */
package com.youdao.ydtiku.common;

import android.net.Uri;

import com.youdao.commoninfo.Env;
import com.youdao.dict.resourcemanager.core.ResourceManager;

public class CswConsts {
    /**
     * Every host here reads the same course.api.host property, so setting that property replaces
     * all the defaults at once.
     */
    public static final String SW_ADD_COMMENT_URL = System.getProperty("course.api.host", "http://learn.portal.example") + "/pinglun/add";

    public static final String BANXUE_SCHEME = "http://shared.ydstatic.com/xue/banxue/index.html#/";
    public static final String CSW_SCHEME = "youdao.com/article";
    public static final String CORRECT_VOICE_SCHEME = "youdao.com/article";

    public static final String BANXUE_INDEX = "file://" + ResourceManager.getInstance().getResourceDir() + "/banxue/index.html#/%s";
    public static final String CSW_INDEX = "file://" + ResourceManager.getInstance().getResourceDir() + "/csw/index.html?pid=%s";
    public static final String CORRECT_VOICE_INDEX = "file://" + ResourceManager.getInstance().getResourceDir() + "/correctvoice/correct.html";

    public static final String QUICK_QUERY_URL =
            System.getProperty("course.api.host", "http://dict.portal.example") + "/jsonapi?jsonversion=2&client=mobile&q=%s" + Env.agent().getCommonInfo();
    public static final String QUICK_QUERY_VOICE_URL =
            System.getProperty("course.api.host", "http://dict.portal.example") + "/dictvoice?type=1&audio=%s" + Env.agent().getCommonInfo();

    public static String buildBanXueUrl(String url) {
        if (url.contains(BANXUE_SCHEME)) {
            // replace removes every occurrence of the marker, so BANXUE_SCHEME followed by abc
            // yields abc and then a local page ending in #/abc.
            String bid = url.replace(BANXUE_SCHEME, "");
            url = String.format(BANXUE_INDEX, bid);
        }
        return url;
    }

    public static String buildCswUrl(String url) {
        return url.contains(CSW_SCHEME)
                ? String.format(CSW_INDEX, getCswId(url))
                : url;
    }

    public static String buildCorrectVoiceUrl(String url) {
        return url != null && url.contains(CORRECT_VOICE_SCHEME)
                ? String.format(CORRECT_VOICE_INDEX, getCswId(url))
                : url;
    }

    public static String getCswId(String url) {
        return Uri.parse(url).getQueryParameter("pid");
    }
}
