/*
 * Parsed login reply: the logged-in user in info and the session token, exposed through getters
 * only.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 登录结果: 用户和 token
 */
public class LoginEntivity {
    private UserEntivity info;
    private String token;

    public UserEntivity getInfo() {
        return info;
    }

    public String getToken() {
        return token;
    }
}
