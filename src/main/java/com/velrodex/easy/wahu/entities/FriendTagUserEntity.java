/*
 * One label member as parsed from the server, plus the two keys the sidebar Comparator sorts by.
 * countrySortKey comes from the constructor and sortLetters from its setter; both are read back
 * through the Comparator.SortItem methods.
 */
package com.velrodex.easy.wahu.entities;

import com.velrodex.easy.wahu.uis.widgets.sidebar.Comparator;

/**
 * 标签里的一个成员 (chat/getUserLabelMemberList, Gson 解析), 按拼音排序.
 */
public class FriendTagUserEntity implements Comparator.SortItem {
    /**
     * Has a getter but no setter, so only parsing fills it.
     */
    private String id;
    private String memberId;
    private String memberName;
    private String memberHead;
    private String labelId;
    private String countrySortKey;
    private String sortLetters;

    /**
     * Gson does not call a constructor that takes arguments, so a parsed instance has a null
     * countrySortKey until setCountrySortKey runs.
     */
    public FriendTagUserEntity(String countrySortKey) {
        this.countrySortKey = countrySortKey;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    /**
     * Write-only: no getter exposes labelId.
     */
    public void setLabelId(String labelId) {
        this.labelId = labelId;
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
}
