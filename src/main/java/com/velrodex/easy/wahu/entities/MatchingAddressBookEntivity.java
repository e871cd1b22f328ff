/*
 * A registered phone contact as parsed from the server, extended with fields the client fills in
 * itself: the name from the local address book, the two sidebar sort keys and whether the user is
 * already a friend. Server fields have getters only; the local fields have setters.
 */
package com.velrodex.easy.wahu.entities;

import com.velrodex.easy.wahu.uis.widgets.sidebar.Comparator;

/**
 * 通讯录里已注册的用户 (chat/checkPhoneRegister 的 info, Gson 解析); phoneName 为通讯录里的名字.
 */
public class MatchingAddressBookEntivity implements Comparator.SortItem {
    private String id;
    private String mobile;
    private String nickName;
    private String headUrl;
    private String phoneName;
    /**
     * Null until set; the sidebar Comparator reads it through getCountrySortKey.
     */
    private String countrySortKey;
    private String sortLetters;
    /**
     * Defaults to false until setFriend is called, so an entry that has not been checked looks
     * like a non-friend.
     */
    private boolean friend;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    @Override
    public String getCountrySortKey() {
        return countrySortKey;
    }

    public void setCountrySortKey(String countrySortKey) {
        this.countrySortKey = countrySortKey;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
