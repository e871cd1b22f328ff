/*
 * Gson fills this with the offered payment methods. info.payMode lists each method, and its type
 * and status codes are strings, so callers compare them as text such as "1", not as integers.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class PayEntity {
    /**
     * Null if the reply has no info object; check it before calling getPayMode.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<PayModeBean> payMode;

        public List<PayModeBean> getPayMode() {
            return payMode;
        }

        public static class PayModeBean {
            /** 1 支付宝, 2 微信 */
            private String type;
            /** 1 启用 */
            private String status;

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
