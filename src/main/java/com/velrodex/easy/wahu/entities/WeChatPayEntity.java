/*
 * Gson fills this with the fields of a payment order. They are read back through getters in the
 * exact form the server sent, all as strings.
 */
package com.velrodex.easy.wahu.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付订单 (wallet/getWeChatPayOrder 的 data, Gson 解析)
 */
public class WeChatPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field is named packageX and SerializedName maps it to the
     * JSON key "package"; without the annotation Gson would look for a key named packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
