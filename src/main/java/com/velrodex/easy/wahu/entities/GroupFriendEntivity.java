/*
 * Sugar ORM row linking one member uid to a group through belongGroupId; both are strings and stay
 * null until set.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 群成员 (表 GROUP_FRIEND_ENTIVITY)。
 */
public class GroupFriendEntivity extends SugarRecord {
    private String belongGroupId;
    private String uid;

    public String getBelongGroupId() {
        return belongGroupId;
    }

    public void setBelongGroupId(String belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
