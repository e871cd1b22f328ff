/*
 * Extends ImFriendEntivity with four string settings for the signed-in user: payInfo,
 * newNotification, searchMobile and needAuth. The inherited fields stay as the parent defines
 * them. Each added field has a getter and setter, so one setting can be changed without rebuilding
 * the object; values are text, so flags are compared as strings.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 当前登录的用户 (表 USER_ENTIVITY)，登录时由服务器返回并保存。
 */
public class UserEntivity extends ImFriendEntivity {
    private String payInfo;
    private String newNotification;
    private String searchMobile;
    private String needAuth;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getNewNotification() {
        return newNotification;
    }

    public void setNewNotification(String newNotification) {
        this.newNotification = newNotification;
    }

    public String getSearchMobile() {
        return searchMobile;
    }

    public void setSearchMobile(String searchMobile) {
        this.searchMobile = searchMobile;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }
}
