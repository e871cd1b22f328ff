/*
 * Gson fills out_trade_no and native_code_url; the field names match the snake_case JSON keys.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class weixinQRData {
    private String out_trade_no;
    private String native_code_url;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getNative_code_url() {
        return native_code_url;
    }
}
