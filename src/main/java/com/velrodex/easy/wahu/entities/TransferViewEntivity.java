/*
 * Gson fills this with one transfer's status, destId, amount and times, all strings. The class is
 * Serializable, so the parsed object can be put into an Intent extra as it is.
 */
package com.velrodex.easy.wahu.entities;

import java.io.Serializable;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class TransferViewEntivity implements Serializable {
    private String status;
    private String destId;
    private String amount;
    private String sendTime;
    private String confirmTime;

    public String getStatus() {
        return status;
    }

    public String getDestId() {
        return destId;
    }

    public String getAmount() {
        return amount;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }
}
