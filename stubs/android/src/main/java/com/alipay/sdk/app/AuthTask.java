// Stands in for the Alipay SDK's AuthTask (sign-in): every authorisation is refused, no auth code is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** 授权被拒绝: resultStatus 4000, 无 auth_code */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，授权失败");
        return result;
    }
}
