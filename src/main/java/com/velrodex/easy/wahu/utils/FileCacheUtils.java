/*
 * Recurses through the cache directory, either to sum file sizes for display or to delete its
 * contents, leaving the cache directory itself in place.
 */
package com.velrodex.easy.wahu.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用内部缓存 (getCacheDir) 的大小和清理。
 */
public class FileCacheUtils {

    /** 缓存大小，如 "0.0Byte"、"12.50KB"、"3.20MB" */
    public static String getInternalCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()));
    }

    /** 删除缓存目录下的所有文件 */
    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are removed first because a directory deletes only when it is empty; a failed
        // delete is ignored.
        file.delete();
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null for a plain file or an unreadable directory, so only plain files
            // add their length.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = -1;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB, e.g. 3,355,443
        // bytes gives "3.20MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Half-up rounding to two places is applied to the decimal text of the double.
        return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
