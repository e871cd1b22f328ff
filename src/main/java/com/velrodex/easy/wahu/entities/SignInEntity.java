package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class SignInEntity {
    /** 本次签到得到的红包金额 */
    private String amount;

    public String getAmount() {
        return amount;
    }
}
