/*
 * Records uncaught exceptions and ships them on the next start. init installs the handler as the
 * thread default and keeps the previous handler. In the main process a crash appends the bare
 * stack trace to an internal report file and a timestamped copy to a log file on storage, then
 * passes the exception on; other processes are killed. Later, init sends a report left by an
 * earlier run through the common log manager and deletes it, but on the first start of a new app
 * version it only deletes it.
 */
package com.youdao.course.common.util;

import android.content.Context;

import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * 异常处理类，记录程序崩溃时的堆栈信息，并在下次启动时发送到统计后台。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;


    /**
     * Lazily created shared instance; init must run on it before any crash, since
     * uncaughtException relies on the file, context and previous handler set there.
     */
    private static CrashHandler instance;

    private Context mContext;
    private File reportFile;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Chosen by init; uncaughtException reads it to pick between recording the crash and killing
     * the process.
     */
    private boolean isMainProcess;

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (isMainProcess) {
            StringBuilder logBuilder = new StringBuilder();
            StringBuilder traceBuilder = new StringBuilder();
            logBuilder.append("\n\n************* Crash INFO AT ").append(DateUtil.getDateTime(System.currentTimeMillis())).append("*************");
            // traceBuilder holds only the exception and its frames; logBuilder wraps the same text
            // in a timestamped banner.
            traceBuilder.append(ex.toString()).append("\n");
            StackTraceElement[] stackArray = ex.getStackTrace();
            for (StackTraceElement anStackTraceElement : stackArray) {
                traceBuilder.append(anStackTraceElement.toString()).append("\n");
            }
            logBuilder.append(traceBuilder);
            logBuilder.append("************* Crash INFO *************");
            logBuilder.append("\n");

            try {
                // Append mode lets traces from several crashes before the next launch accumulate
                // and be sent together.
                FileWriter fw = new FileWriter(reportFile, true);
                fw.append(traceBuilder.toString());
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                // Each write has its own try, so a failure writing one file does not skip the
                // other or the hand-off to the previous handler.
                FileWriter fw = new FileWriter(logFilePath(), true);

                fw.append(logBuilder.toString());
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 记录完成后交给系统默认的处理器处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 非主进程直接结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 初始化此类，还有一些信息的初始化工作
     *
     * @param context 当前应用程序上下文
     */
    public void init(Context context, boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        reportFile = new File(context.getFilesDir(), "crash_report");
        // b records whether a report existed at startup, before any deletion below.
        boolean b = isAvailable();
        // On a new version's first launch a leftover report is deleted; sendAndDelete rechecks
        // existence, so it then sends nothing.
        if (CourseApplication.isFirstTime("init" + Env.agent().version() + "crash", context)) {
            if (b) {
                deleteReport();
            }
        }
        if (b) {
            sendAndDelete();
        }

        try {
            // The log file and its directories are created up front so later crash appends have a
            // place to go.
            File logFile = new File(logFilePath());
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean deleteReport() {
        return reportFile != null && reportFile.delete();
    }

    private boolean isAvailable() {
        return reportFile != null && reportFile.exists();
    }

    private void sendAndDelete() {
        if (isAvailable()) {
            String str = getReport();
            // Deleted before logging, so a report is sent at most once; an oversized or unreadable
            // one comes back null and is simply dropped.
            deleteReport();
            if (str != null) {
                HashMap<String, String> item = new HashMap<>();
                item.put("other", "crash");
                item.put("des", str);

                YDCommonLogManager.getInstance().logWithActionName(mContext, "CrashHandler", item);
            }
        }
    }

    private String getReport() {
        String str = null;
        if (reportFile != null) {
            try {
                FileInputStream fis = new FileInputStream(reportFile);
                // Reports over 64000 bytes are not read, so getReport returns null for them.
                if (fis.available() > 64000) {
                    fis.close();
                } else {
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();
                    // Bytes are decoded with the platform default charset.
                    str = new String(buffer);
                }
            } catch (IOException e) {
                //no op here
            }
        }
        return str;
    }

    private String logFilePath() {
        return StorageUtil.getSelectStoragePath(mContext) + "/ExampleCo/ExampleApp/Crashes/crash.txt";
    }
}
