/*
 * Parsed form of one feed post with its likes and comments. It has getters only, so values come
 * from parsing and callers cannot change them. The time and the liked flag arrive as strings, so
 * they must be parsed, or compared with equals, before use.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class CircleItemEntity {
    private String feedId;
    private String userId;
    private String feedMsg;
    /** 图片地址，用逗号分开 */
    private String feedImgs;
    /** 发布时间 (毫秒) */
    private String createTime;
    /** 自己是否赞过 "1"/"0" */
    private String isPraise;
    /**
     * Declared as List<Object>, so Gson turns each JSON object into a map and each number into a
     * Double; read entries by key.
     */
    private List<Object> praiseList;
    private List<Object> commentList;

    public String getFeedId() {
        return feedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFeedMsg() {
        return feedMsg;
    }

    public String getFeedImgs() {
        return feedImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public List<Object> getPraiseList() {
        return praiseList;
    }

    public List<Object> getCommentList() {
        return commentList;
    }
}
