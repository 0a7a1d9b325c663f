/*
 * Returns Consts.BUNDLE_FILE_PATH unchanged, without computing or checking it.
 */
package com.youdao.coursenaive.manager;

import com.youdao.coursenaive.common.Consts;

public class BundleManager {

    /**
     * RN bundle文件存放地址
     */
    public static String getBundleJSFile() {

        return Consts.BUNDLE_FILE_PATH;
    }

}
