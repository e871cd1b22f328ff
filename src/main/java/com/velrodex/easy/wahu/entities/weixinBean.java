/*
 * Gson fills the single token string from the reply.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class weixinBean {
    private String token;

    public String getToken() {
        return token;
    }
}
