/*
 * Parses a response whose info object names the customer-service account: its id, nickname and
 * avatar url.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class CustomerData {
    /**
     * Null if the response had no info object, so check it before reading the fields.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String customerId;
        private String customerNickName;
        private String customerHeadUrl;

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerNickName() {
            return customerNickName;
        }

        public String getCustomerHeadUrl() {
            return customerHeadUrl;
        }
    }
}
