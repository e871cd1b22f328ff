/*
 * Carries a group join request as five mutable strings: fromId, groupId, groupName, name and
 * remark. Every field has a getter and setter, so it can be filled field by field after a message
 * is decoded, and any field not supplied stays null.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 加群申请 (13) 的内容，fromId 为申请人。
 */
public class ShengqingGroupBean {
    private String fromId;
    private String groupId;
    private String groupName;
    private String name;
    private String remark;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
