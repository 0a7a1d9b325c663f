// Stand-in for the maker's SDK (com.youdao.ysdk): where recordings go.
package com.youdao.ysdk.audiorecord;

import java.io.File;

public class AudioPathUtil {

    /**
     * The file of the voice recording, in the app's cache directory (made if missing).
     */
    public static String getPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "ysdk_audio");
        dir.mkdirs();
        return new File(dir, "voice_record.m4a").getAbsolutePath();
    }
}
