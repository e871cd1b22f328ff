/*
 * Gson fills the single id string; toString prints it for logging.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class RegisEntity {
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "RegisEntity{id=" + id + "}";
    }
}
