/*
 * Gson fills this from a nearby-people reply. Each ListBean holds one person's id, nickname,
 * avatar address and distance, all as strings, and offers getters only.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class NearbyEntivity {
    /** 附近的人，由近到远 */
    private List<ListBean> list;

    /**
     * Null when the reply has no list field, because Gson leaves absent fields at their default.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userId;
        private String nickName;
        private String headUrl;
        /** 距离，单位米 */
        private String distance;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getDistance() {
            return distance;
        }
    }
}
