/*
 * Sugar ORM record of one chat message; being Serializable lets it go into an Intent extra or a
 * Bundle. Each row carries two ids: msgId, the message's string id, and the Long row id inherited
 * from SugarRecord. Routing uses fromid, destid and fromType, and uniqueness groups messages into
 * a conversation. type decides how the row is drawn: BaseChatRow.toUsermsg and fromUsermsg sort
 * its values into outgoing and incoming. The remaining fields hold content, file, voice and image
 * data, times and delivery state.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * 聊天消息 (表 IM_MESSAGE)。收到的消息 fromid 为自己（或群），destid 为对方；
 * messageType 为线上的消息类型，type 为聊天行的显示类型。uniqueness 为会话的键。
 */
public class ImMessage extends SugarRecord implements Serializable {
    private String msgId;
    /**
     * Boxed Long: compare with equals, because == on two Long objects compares references for
     * values outside -128 to 127, and unboxing a null value throws.
     */
    private Long fromid;
    private Long destid;
    private Integer fromType;
    private Integer messageType;
    /**
     * Defaults to 0, which neither toUsermsg nor fromUsermsg accepts, so a message whose type is
     * never set fits neither group.
     */
    private int type;
    private Integer devType;
    private Integer version;
    private Integer geoId;
    private Integer status;
    private String content;
    private String ext;
    private String fileUrl;
    private String userVoicePath;
    private String userVoiceUrl;
    /**
     * Primitive long, so an unset duration reads 0 rather than null.
     */
    private long userVoiceTime;
    private String imageIconUrl;
    private String fromname;
    /**
     * Messages with equal uniqueness belong to the same conversation.
     */
    private String uniqueness;
    /**
     * Boxed Long times stay null until set, so ordering by them must allow for null.
     */
    private Long sendTime;
    private Long receiveTime;
    /**
     * Primitive fields, so new objects start with sendState 0 and read false.
     */
    private int sendState;
    private boolean read;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getFromid() {
        return fromid;
    }

    public void setFromid(Long fromid) {
        this.fromid = fromid;
    }

    public Long getDestid() {
        return destid;
    }

    public void setDestid(Long destid) {
        this.destid = destid;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getDevType() {
        return devType;
    }

    public void setDevType(Integer devType) {
        this.devType = devType;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getGeoId() {
        return geoId;
    }

    public void setGeoId(Integer geoId) {
        this.geoId = geoId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUserVoicePath() {
        return userVoicePath;
    }

    public void setUserVoicePath(String userVoicePath) {
        this.userVoicePath = userVoicePath;
    }

    public String getUserVoiceUrl() {
        return userVoiceUrl;
    }

    public void setUserVoiceUrl(String userVoiceUrl) {
        this.userVoiceUrl = userVoiceUrl;
    }

    public long getUserVoiceTime() {
        return userVoiceTime;
    }

    public void setUserVoiceTime(long userVoiceTime) {
        this.userVoiceTime = userVoiceTime;
    }

    public String getImageIconUrl() {
        return imageIconUrl;
    }

    public void setImageIconUrl(String imageIconUrl) {
        this.imageIconUrl = imageIconUrl;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        // Prints the message id, the routing fields, both type fields, uniqueness and the full
        // content; times, state, the read flag and the media fields are left out.
        return "ImMessage{msgId=" + msgId + ", fromid=" + fromid + ", destid=" + destid + ", fromType=" + fromType
                + ", messageType=" + messageType + ", type=" + type + ", uniqueness=" + uniqueness + ", content=" + content + "}";
    }
}
