/*
 * Gson fills this list of entries; the field name differs from its JSON key.
 */
package com.velrodex.easy.wahu.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 扫码支付平台的商户应用列表 (Gson 解析)
 */
public class weixinAPPIDbean {
    /**
     * Reads the JSON key "data" into this field; a missing key leaves it null.
     */
    @SerializedName("data")
    private List<weixinAPPIDInfo> mweixinAPPIDInfo;

    public List<weixinAPPIDInfo> getMweixinAPPIDInfo() {
        return mweixinAPPIDInfo;
    }
}
