/*
 * Replacement for the in-house base library com.yuyh.library (not published): one toast at a time.
 */
package com.yuyh.library.utils.toast;

import android.widget.Toast;

import com.velrodex.easy.wahu.app.App;

public class ToastUtils {
    private static Toast toast;

    public void showSingleToast(String msg) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
