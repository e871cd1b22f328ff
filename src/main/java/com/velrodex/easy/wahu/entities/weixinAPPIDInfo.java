/*
 * Gson fills the one app_id; the underscore name matches the JSON key directly.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 扫码支付平台的一个商户应用 (Gson 解析)
 */
public class weixinAPPIDInfo {
    private String app_id;

    public String getApp_id() {
        return app_id;
    }
}
