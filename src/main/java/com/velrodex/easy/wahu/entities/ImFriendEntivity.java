/*
 * Sugar ORM record of one friend as seen by one logged-in user, with profile text, a blacklist
 * flag and a notification flag, all stored as strings. Because each row carries currentid, queries
 * for one account need to filter on it.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 好友 (表 IM_FRIEND_ENTIVITY)，id 为服务器的用户 id；currentid 为拥有这条记录的当前用户。
 */
public class ImFriendEntivity extends SugarRecord {
    private String name;
    private String remark;
    private String headUrl;
    private String sex;
    private String mobile;
    /**
     * Flags are strings: new objects start with isBlack "0" and receiveTip "1", so compare them
     * with equals.
     */
    private String isBlack = "0";
    private String currentid;
    /**
     * A string here, while the group record keeps its receiveTip as an Integer.
     */
    private String receiveTip = "1";
    private String sign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 昵称即 name */
    public String getNickName() {
        // There is no separate nickname field, so setName also changes what this returns.
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getCurrentid() {
        return currentid;
    }

    public void setCurrentid(String currentid) {
        this.currentid = currentid;
    }

    public String getReceiveTip() {
        return receiveTip;
    }

    public void setReceiveTip(String receiveTip) {
        this.receiveTip = receiveTip;
    }

    /** 个性签名 */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
