/*
 * Failure body; code is parsed but only data has a getter.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 请求失败时服务器的回答 {"code":…,"data":"原因"} (Gson 解析)
 */
public class RequstBean {
    private int code;
    private String data;

    public String getData() {
        return data;
    }
}
