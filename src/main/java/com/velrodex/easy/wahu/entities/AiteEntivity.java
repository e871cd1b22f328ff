/*
 * Each Sugar ORM row pairs a message id string with a Long destination id; both stay null until
 * set, and saving goes through the inherited SugarRecord methods.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 群里 @我 的消息标记 (表 AITE_ENTIVITY)。
 */
public class AiteEntivity extends SugarRecord {
    private String msgId;
    private Long destId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getDestId() {
        return destId;
    }

    public void setDestId(Long destId) {
        this.destId = destId;
    }
}
