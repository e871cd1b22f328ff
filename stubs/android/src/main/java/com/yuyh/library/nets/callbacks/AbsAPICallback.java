// Stands in for the in-house base library com.yuyh.library (nets.callbacks.AbsAPICallback), which can't be had.
package com.yuyh.library.nets.callbacks;

import com.yuyh.library.nets.exceptions.ApiException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求回调: 所有错误都转成 ApiException 交给 onResultError.
 */
public abstract class AbsAPICallback<T> extends Subscriber<T> {
    /** 本地错误码: 网络不通 */
    public static final int NETWORK_ERROR = 1002;
    /** 本地错误码: 其它错误 */
    public static final int UNKNOWN = 1000;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ApiException ex;
        if (e instanceof ApiException) {
            ex = (ApiException) e;
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ((HttpException) e).code());
            ex.setDisplayMessage("网络错误");
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.setDisplayMessage("网络连接失败");
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.setDisplayMessage("未知错误");
        }
        onResultError(ex);
    }

    protected abstract void onResultError(ApiException ex);
}
