/*
 * Sugar ORM table of like and comment notices for the feed, one row per notice. Rows belong to a
 * user through unicid and are marked read by changing isread, so counting unread notices means
 * filtering on both. Each row also holds the sender's name and avatar, the notice text, an image
 * address and the feed's id and text.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

/**
 * 朋友圈的点赞、评论通知 (表 CIRCLE_NUMS)，unicid 为当前用户，isread "0" 为未读。
 */
public class CircleNums extends SugarRecord {
    /**
     * Boxed, so it stays null until setType is called.
     */
    private Integer type;
    /**
     * Boxed Long; unboxing a null value throws.
     */
    private Long creattime;
    /**
     * A string, so test it with "0".equals(isread); that form also copes with a null value.
     */
    private String isread;
    private String unicid;
    private String fromusername;
    private String fromuserimgurl;
    private String msg;
    private String imgurl;
    private String feedid;
    private String feedmsg;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCreattime() {
        return creattime;
    }

    public void setCreattime(Long creattime) {
        this.creattime = creattime;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getUnicid() {
        return unicid;
    }

    public void setUnicid(String unicid) {
        this.unicid = unicid;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public String getFromuserimgurl() {
        return fromuserimgurl;
    }

    public void setFromuserimgurl(String fromuserimgurl) {
        this.fromuserimgurl = fromuserimgurl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedmsg() {
        return feedmsg;
    }

    public void setFeedmsg(String feedmsg) {
        this.feedmsg = feedmsg;
    }
}
