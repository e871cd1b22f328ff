package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class SignInfoListEntity {
    /** 这个月已签到的日期 yyyy-MM-dd */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
