/*
 * Replacement for the in-house base library com.yuyh.library (not published): screen units.
 */
package com.yuyh.library.utils;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
