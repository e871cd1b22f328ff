// Stands in for the WeChat OpenSDK's WXAPIFactory (billing): WeChat is never there, so nothing is sent or paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            /** 未安装微信: 请求没有发出, 不会支付 */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
