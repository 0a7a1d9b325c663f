/*
 * Runs a command through Runtime.exec and captures its standard output and standard error as
 * strings, either blocking (sync) or on a new thread that reports through a callback (async). sync
 * returns a two-element array with stdout at index 0 and stderr at index 1. An entry stays null if
 * the command could not start or its stream failed to read.
 */
package com.youdao.course.common.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.internal.Util;

public class CommandLineUtil {

    private static final String TAG = "CommandLineUtil";

    public interface OnCommandLineReturnListener {
        void onCommandLineReturn(String[] info);
    }

    /**
     * The listener is invoked on the new background thread, not on the caller's thread.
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

    public static String[] sync(String cmd) {
        final String[] ss = {null, null};
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            final BufferedReader err = new BufferedReader(
                    new InputStreamReader(p.getErrorStream()));
            // Stderr is drained on its own thread while this thread reads stdout, so neither pipe
            // fills up and stalls the child process.
            Thread errReader = new Thread() {
                @Override
                public void run() {
                    ss[1] = readAll(err);
                }
            };
            errReader.start();
            ss[0] = readAll(in);
            errReader.join();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag; ss[1] may not have been filled yet when this path is
            // taken.
            Thread.currentThread().interrupt();
        } finally {
            // Closing all three streams and destroying the process releases it whether or not
            // reading succeeded.
            if (p != null) {
                Util.closeQuietly(p.getInputStream());
                Util.closeQuietly(p.getErrorStream());
                Util.closeQuietly(p.getOutputStream());
                p.destroy();
            }
        }
        if (ss[1] != null) {
            Log.i(TAG, ss[1]);
        }
        return ss;
    }

    private static String readAll(BufferedReader reader) {
        try {
            // Each line gets a trailing newline, so no output yields "" and two lines "a" and "b"
            // yield "a\nb\n"; a read error returns null instead.
            String s = "";
            String line;
            while ((line = reader.readLine()) != null) {
                s += line + "\n";
            }
            return s;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
            return null;
        }
    }


}
