/*
 * Plain holder for a group-join review record: record id, group id, applicant and user names,
 * remark and an int status. Every field has a getter and a setter, so it can be filled by parsing
 * or by hand.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 邀请入群的审核 (59、60、61) 的内容。
 */
public class GroupApplyEntivity {
    /**
     * The boxed Long ids stay null when absent, unlike status, which defaults to 0.
     */
    private Long id;
    private Long groupId;
    private String applyName;
    private String userName;
    private String remark;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
