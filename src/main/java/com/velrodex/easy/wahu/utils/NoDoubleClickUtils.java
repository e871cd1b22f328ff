/*
 * Each call stamps the time, even a repeat, so three clicks 500 ms apart give false, true, true.
 */
package com.velrodex.easy.wahu.utils;

/**
 * 防止连续点击：两次点击间隔不到 800 毫秒时算重复点击。
 */
public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < SPACE_TIME;
        lastClickTime = now;
        return isDouble;
    }
}
