/*
 * Parses one page of feed posts together with the total page count.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class MyCircleItem {
    /**
     * Text, so it must be parsed to a number before comparing it with the current page.
     */
    private String totalPage;
    private List<ListBean> list;

    public String getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一条朋友圈 */
    public static class ListBean extends SearchDataBean {
        /**
         * Adds the post's id, author, avatar, text, images and attached file info to whatever
         * SearchDataBean declares.
         */
        private String feedId;
        private String userId;
        private String nickName;
        private String headUrl;
        private String feedMsg;
        private String feedImgs;
        /**
         * Untyped list: Gson turns each JSON object into a map, so entries are read by key.
         */
        private List<Object> fileInfoList;

        public String getFeedId() {
            return feedId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getFeedMsg() {
            return feedMsg;
        }

        public String getFeedImgs() {
            return feedImgs;
        }

        public List<Object> getFileInfoList() {
            return fileInfoList;
        }
    }
}
