package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)：摇一摇摇到的人，没有摇到时 userId 为空
 */
public class YaoyiYao {
    private String userId;
    private String nickName;
    private String headUrl;
    /** 距离 (米) */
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
