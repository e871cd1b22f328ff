/*
 * Gson fills this with sign-in status. Numbers arrive as strings, so continuousDays and balance
 * need parsing before arithmetic, and isSignToday is compared as text.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class SignInfoEntity {
    /** 今天是否已签到 "1"/"0" */
    private String isSignToday;
    /** 连续签到的天数 */
    private String continuousDays;
    /** 余额 */
    private String balance;
    /** 已签到的日期 yyyy-MM-dd */
    private List<String> list;

    public String getIsSignToday() {
        return isSignToday;
    }

    public String getContinuousDays() {
        return continuousDays;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Because the dates are yyyy-MM-dd, plain string order is date order, and contains() matches a
     * formatted day directly.
     */
    public List<String> getList() {
        return list;
    }
}
