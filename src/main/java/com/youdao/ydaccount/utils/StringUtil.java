/*
 * Form-encodes text as UTF-8, so "a b&c" becomes "a+b%26c"; on an encoding error the input comes
 * back unchanged.
 */
package com.youdao.ydaccount.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

    public static String URLEncodeUTF8(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
