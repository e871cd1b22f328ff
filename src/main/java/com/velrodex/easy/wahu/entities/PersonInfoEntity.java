/*
 * Holds a friend's new name, nickname and avatar address. Every field has a getter and setter, so
 * the object can be filled or read one field at a time.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 好友资料更新 (26、71) 的内容。
 */
public class PersonInfoEntity {
    private String name;
    private String nickName;
    private String headUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
