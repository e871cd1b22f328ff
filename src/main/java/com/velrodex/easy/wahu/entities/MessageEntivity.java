/*
 * Sugar ORM record for one row of the conversation list. It holds who the conversation is with,
 * how the row is shown (nickname, avatar, group name, latest content) and data such as istop, time
 * and messageNum. The numeric fields are primitives, so an unsaved row reads 0 instead of null.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 会话列表的一行 (表 MESSAGE_ENTIVITY)。fromid 为自己，destid 为对方或群；
 * fromType 为会话种类 (1 单聊 2 群 3 系统 6 客服)，fromtype 为最后一条消息的方向 (1 自己 2 收到)。
 */
public class MessageEntivity extends SugarRecord {
    private long fromid;
    private long destid;
    private int type;
    /**
     * Not to be confused with fromtype below: the two names differ only in letter case, with
     * accessors getFromType and getFromtype. Example: a group conversation whose last message was
     * sent by this user has fromType 2 and fromtype 1.
     */
    private int fromType;
    private int fromtype;
    private String uniqueness;
    /**
     * istop, time and messageNum are primitives and start at 0 on a new row.
     */
    private int istop;
    private long time;
    private long messageNum;
    private String content;
    private String nick;
    private String imgUrl;
    private String groupname;
    private int isreceive;

    public long getFromid() {
        return fromid;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public long getDestid() {
        return destid;
    }

    public void setDestid(long destid) {
        this.destid = destid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromtype() {
        return fromtype;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(long messageNum) {
        this.messageNum = messageNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }

    @Override
    public String toString() {
        // Uses the inherited SugarRecord id, which is null before the first save, and leaves out
        // time, nick, images, group name and isreceive.
        return "MessageEntivity{id=" + getId() + ", fromid=" + fromid + ", destid=" + destid + ", type=" + type + ", fromType=" + fromType
                + ", uniqueness=" + uniqueness + ", istop=" + istop + ", messageNum=" + messageNum + ", content=" + content + "}";
    }
}
