// Stands in for the in-house base library com.yuyh.library (nets.exceptions.ApiException), which can't be had.
package com.yuyh.library.nets.exceptions;

/**
 * 网络请求的错误: code 为服务器返回的 code (或 HTTP 状态码 / 本地错误码),
 * 服务器错误时 displayMessage 为原始响应体.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
