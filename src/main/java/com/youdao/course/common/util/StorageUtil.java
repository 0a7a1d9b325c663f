/*
 * Lists the device's storage volumes, keeps the mounted ones, and turns the user's stored choice
 * into one volume whose root path is where downloads go. getVolumeList puts the primary volume at
 * index 0 and appends one entry per further app files directory. getValidVolumeList filters that
 * list by mount state, and hasSDCard, getUserSelectStorage and getSelectStoragePath all build on
 * the filtered list, so each call re-reads the current state instead of caching it. Sizes come
 * from StatFs and are 0 for a path it rejects; getSizeStr formats them with binary units.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.youdao.tools.PreferenceUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卷（内置存储、SD 卡）和下载位置。用户在 StorageLocationActivity 选过位置后
 * "user_select_storage" 为 true，"use_storage_external" 为 true 表示第二个卷（SD 卡）。
 */
public class StorageUtil {

    /**
     * One volume as seen when the list was built. Its fields are public and mutable, and the sizes
     * are queried from mPath again on every call.
     */
    public static class MyStorageVolume {

        public String mPath;

        public String mDescription;

        /** 模拟的（内置）存储 */
        public boolean mEmulated;

        /**
         * An Environment storage state string; only Environment.MEDIA_MOUNTED passes
         * getValidVolumeList.
         */
        public String mState;

        public MyStorageVolume(String path, String description, boolean emulated, String state) {
            mPath = path;
            mDescription = description;
            mEmulated = emulated;
            mState = state;
        }

        public long getAvailableSize() {
            return StorageUtil.getAvailableSize(mPath);
        }

        public long getTotalSize() {
            return StorageUtil.getTotalSize(mPath);
        }
    }

    /**
     * 所有存储卷：先是主存储，再是其他卷（由应用在各卷上的目录得出）
     */
    public static List<MyStorageVolume> getVolumeList(Context context) {
        List<MyStorageVolume> volumes = new ArrayList<MyStorageVolume>();
        File primary = Environment.getExternalStorageDirectory();
        boolean primaryEmulated = Environment.isExternalStorageEmulated();
        volumes.add(new MyStorageVolume(primary.getPath(), primaryEmulated ? "内置存储" : "SD卡",
                primaryEmulated, Environment.getExternalStorageState()));
        // Index 0 of getExternalFilesDirs is the primary volume already added above, so the loop
        // starts at 1. An entry is null while its volume is unavailable and is skipped.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] == null) {
                    continue;
                }
                String path = dirs[i].getPath();
                int index = path.indexOf("/Android/data");
                // Cuts off the app-specific part to get the volume root, e.g.
                // /storage/ABCD-1234/Android/data/pkg/files becomes /storage/ABCD-1234. A path
                // without the marker, or one that starts with it, is kept whole.
                String root = index > 0 ? path.substring(0, index) : path;
                volumes.add(new MyStorageVolume(root, "SD卡", false,
                        Environment.getExternalStorageState(dirs[i])));
            }
        }
        return volumes;
    }

    /**
     * 已挂载的存储卷
     */
    public static List<MyStorageVolume> getValidVolumeList(Context context) {
        List<MyStorageVolume> valid = new ArrayList<MyStorageVolume>();
        for (MyStorageVolume volume : getVolumeList(context)) {
            if (Environment.MEDIA_MOUNTED.equals(volume.mState)) {
                valid.add(volume);
            }
        }
        return valid;
    }

    /**
     * 有可用的 SD 卡（已挂载的卷多于一个）
     */
    public static boolean hasSDCard(Context context) {
        // Counts mounted volumes of any kind, so this is also true when the primary is unmounted
        // and two others are mounted.
        return getValidVolumeList(context).size() > 1;
    }

    public static boolean hasUserSelectStorage() {
        return PreferenceUtil.getBoolean("user_select_storage", false);
    }

    /**
     * 用户选的卷；选了 SD 卡但它已不可用时为主存储
     */
    public static MyStorageVolume getUserSelectStorage(Context context) {
        List<MyStorageVolume> valid = getValidVolumeList(context);
        if (valid.isEmpty()) {
            // When no volume is mounted, falls back to the primary entry, which getVolumeList
            // always adds first.
            return getVolumeList(context).get(0);
        }
        boolean useExternal = PreferenceUtil.getBoolean("use_storage_external", false);
        // The SD choice picks the second mounted entry, which is the SD card only while the
        // primary is mounted. With a single mounted volume the choice is ignored. The stored
        // choice is read even when user_select_storage is false, and its default of false then
        // gives the first entry.
        return useExternal && valid.size() > 1 ? valid.get(1) : valid.get(0);
    }

    /**
     * 下载等文件存放的根目录
     */
    public static String getSelectStoragePath(Context context) {
        return getUserSelectStorage(context).mPath;
    }

    public static long getAvailableSize(String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat; that is reported
            // here as 0 bytes.
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * 容量的可读形式，如 "12.5G"、"300M"
     */
    public static String getSizeStr(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        // Thresholds are powers of 1024 and the result has one decimal: 13421772800 gives 12.5G
        // and 1536 gives 1.5K. Below 1024 the raw count is returned without a decimal, e.g. 500B.
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024 * 1024)) + "G";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024.0 * 1024)) + "M";
        } else if (size >= 1024L) {
            return format.format(size / 1024.0) + "K";
        }
        return size + "B";
    }
}
