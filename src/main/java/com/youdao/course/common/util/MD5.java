/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as hex text.
 */
package com.youdao.course.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 32 位小写十六进制的 MD5，null 或算法不可用时返回 null
     */
    public static String stringToMD5(String string) {
        if (string == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // toHexString drops leading zeros, so a byte below 0x10 gets a padding zero: 0x0A
                // becomes "0a", keeping the result at 32 characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                // The & 0xFF maps a negative byte into 0–255, so -1 becomes "ff" rather than
                // "ffffffff".
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logcat.e("MD5", "no MD5", e);
        } catch (UnsupportedEncodingException e) {
            Logcat.e("MD5", "no UTF-8", e);
        }
        return null;
    }
}
