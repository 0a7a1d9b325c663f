package com.youdao.course.common.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommandLineUtil {

    private static final String TAG = "CommandLineUtil";

    public interface OnCommandLineReturnListener {
        void onCommandLineReturn(String[] info);
    }

    /**
     * The listener is called on the new background thread, not on the UI thread.
     */
    public static void async(final String cmd, final OnCommandLineReturnListener listener) {
        new Thread() {
            @Override
            public void run() {
                String[] s = sync(cmd);
                listener.onCommandLineReturn(s);
            }
        }.start();
    }

    /**
     * Returns {stdout, stderr}, with every line ending in "\n". An entry stays null if the command
     * cannot start or its stream cannot be read.
     */
    public static String[] sync(String cmd) {
        String[] ss = {null, null};
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            BufferedReader err = new BufferedReader(
                    new InputStreamReader(p.getErrorStream()));
            String s = "";
            String line;
            while ((line = in.readLine()) != null) {
                s += line + "\n";
            }
            ss[0] = s;
            s = "";
            while ((line = err.readLine()) != null) {
                s += line + "\n";
            }
            ss[1] = s;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
        }
        // stderr is logged only when it was read, and it may be an empty string.
        if (ss[1] != null) {
            Log.i(TAG, ss[1]);
        }
        return ss;
    }


}
