/*
 * JSON body of a custom text message: the text, an untyped emoji code payload and the ids of the
 * users mentioned with @.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 自定义 json 文本消息：文字、表情码和 @ 的用户 id。
 */
public class MsgEntity {
    private String msgString;
    /**
     * Declared as Object, so parsing yields whatever generic structure the JSON had; check its
     * runtime type before use.
     */
    private Object msgCodes;
    private java.util.List<Long> aiteId;

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public Object getMsgCodes() {
        return msgCodes;
    }

    public void setMsgCodes(Object msgCodes) {
        this.msgCodes = msgCodes;
    }

    public java.util.List<Long> getAiteId() {
        return aiteId;
    }

    public void setAiteId(java.util.List<Long> aiteId) {
        this.aiteId = aiteId;
    }
}
