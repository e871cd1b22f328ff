/*
 * Copies three entries from the raw result map at construction; a null map leaves all three null,
 * and toString prints each in braces.
 */
package com.velrodex.easy.wahu.utils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus (9000 为成功)、result、memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
