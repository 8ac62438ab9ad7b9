/*
 * Measures and empties both cache directories of the app. The total is summed recursively and
 * formatted in binary units. Either directory may be missing, which counts as zero or as nothing
 * to clear.
 */
package com.jalvitix.communitymanagement.activity.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable. folderSize
        // treats null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // The null check lets callers pass getExternalCacheDir() without testing it first.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or when access is denied. That case adds nothing
        // instead of throwing.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void clearFolder(File dir) {
        // Only the contents are deleted. The cache directory itself stays, so the app can keep
        // writing to it.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory can only be deleted once it is empty, so its children are cleared first.
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Below 1024 the size is shown in whole bytes, so 1023 becomes "1023B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // The loop stops at GB, so larger sizes show as a GB value above 1024. Example: 1536
        // divides once to 1.5 with unit 0, giving "1.50KB". 1048576 divides twice, giving
        // "1.00MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
