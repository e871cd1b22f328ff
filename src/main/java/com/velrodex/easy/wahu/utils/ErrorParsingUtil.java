/*
 * Parses the exception's display message as JSON and toasts data.info; a parse error or a null
 * along that path falls back to the resource toast, and a null exception shows nothing.
 */
package com.velrodex.easy.wahu.utils;

import android.support.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.yuyh.library.nets.exceptions.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求出错时的提示: 服务器返回的 data.info, 取不到时显示 defaultMsg.
 */
public class ErrorParsingUtil {

    public static void error(ApiException ex, @StringRes int defaultMsg) {
        if (ex == null) {
            return;
        }
        try {
            ToastUtils.showShort(new JSONObject(ex.getDisplayMessage()).getJSONObject("data").getString("info"));
        } catch (JSONException | NullPointerException e) {
            ToastUtils.showShort(defaultMsg);
        }
    }
}
