/*
 * Splits the result string into &-separated key=value pairs, strips double quotes from the values,
 * and checks the two codes together with resultStatus.
 */
package com.velrodex.easy.wahu.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.velrodex.easy.wahu.R;

import java.util.Map;

/**
 * 处理支付宝授权 (AuthTask.authV2) 的结果。
 */
public class AliInfoDisposeUtil {

    /**
     * msg.obj 为授权结果 Map。resultStatus 为 9000 且 result 里 result_code=200 时返回 auth_code，
     * 否则提示授权失败并返回 null。
     */
    @SuppressWarnings("unchecked")
    public static String disposeAliInfo(Message msg, Activity activity) {
        Map<String, String> map = (Map<String, String>) msg.obj;
        String resultStatus = map == null ? null : map.get("resultStatus");
        String result = map == null ? null : map.get("result");
        String authCode = null;
        String resultCode = null;
        if (result != null) {
            // E.g. result_code="200"&auth_code="abc" yields resultCode "200" and authCode "abc";
            // if a key repeats, the last pair wins.
            for (String pair : result.split("&")) {
                // The limit of 2 keeps any '=' inside a value intact; a pair with no '=' is
                // skipped.
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "auth_code".equals(kv[0])) authCode = kv[1].replace("\"", "");
                if (kv.length == 2 && "result_code".equals(kv[0])) resultCode = kv[1].replace("\"", "");
            }
        }
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200") && !TextUtils.isEmpty(authCode)) {
            return authCode;
        }
        // A null map, a missing status or an empty code all reach this toast; activity must be
        // non-null.
        ToolsUtils.showToast(activity, activity.getString(R.string.authorization_failed));
        return null;
    }
}
