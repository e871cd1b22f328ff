/*
 * Every call stamps the time, even a rejected one: with ms 500, a first call and two more 400 ms
 * apart give false, true, true.
 */
package com.velrodex.easy.wahu.utils;

/**
 * 防止连续点击。
 */
public class MyTimeUtils {
    private static long lastClickTime;

    /** 距上一次调用不足 ms 毫秒时返回 true */
    public static synchronized boolean isFastClick(int ms) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }
}
