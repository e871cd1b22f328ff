/*
 * Each parsed label keeps its id and name read-only; select starts false on every new instance and
 * is the only field callers can change.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 好友标签 (chat/getUserLabelList, Gson 解析); select 只在本地记录是否选中.
 */
public class FriendTagEntity {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
