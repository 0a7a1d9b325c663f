/*
 * String helpers: a null-or-empty check, and an MD5 digest of a string's UTF-8 bytes rendered as
 * 32 lower-case hex characters.
 */
package com.youdao.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes (used as a file name).
     */
    public static String convertToMD5Format(String str) {
        try {
            // A null str throws NullPointerException here; that exception is not among those
            // caught.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255, so byte -1 becomes 255 and prints "ff", and
                // %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The fallback is the decimal hashCode, so the result is then not 32 hex characters
            // and may start with '-'.
            return String.valueOf(str.hashCode());
        }
    }
}
