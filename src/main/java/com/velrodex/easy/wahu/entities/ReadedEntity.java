/*
 * Sugar ORM record, one row per read receipt. SugarRecord supplies the row id and the save and
 * query methods, so this class only declares the stored columns.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 已读回执 (表 READED_ENTITY)：对方已读的消息 id。
 */
public class ReadedEntity extends SugarRecord {
    /**
     * Holds the id of a message the other side has read.
     */
    private String msgid;
    private String uniqueness;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }
}
