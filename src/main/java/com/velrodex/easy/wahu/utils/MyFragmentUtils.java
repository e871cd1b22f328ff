/*
 * One static flag, false at start; whoever shows or hides the chat screen keeps it current.
 */
package com.velrodex.easy.wahu.utils;

/**
 * 记录聊天窗口是否在前台：在前台时新消息只响铃震动，不发通知。
 */
public class MyFragmentUtils {
    private static boolean messageFragmentShow;

    public static boolean isMessageFragmentShow() {
        return messageFragmentShow;
    }

    public static void setMessageFragmentShow(boolean show) {
        messageFragmentShow = show;
    }
}
