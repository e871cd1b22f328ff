/*
 * Gson fills this from the ready reply. Either list is null if the reply leaves it out, so check
 * each before looping.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * chat/ready 的回答 (Gson 解析)：服务器上当前用户的好友与群
 */
public class ReadyEntivity {
    private List<ImFriendEntivity> friends;
    private List<ImGroupEntivity> groups;

    public List<ImFriendEntivity> getFriends() {
        return friends;
    }

    public List<ImGroupEntivity> getGroups() {
        return groups;
    }
}
