package com.youzan.sdk.http;

/**
 * 请求回调
 */
public interface QueryCallback {
    /**
     * 请求成功
     */
    void onSuccess();

    /**
     * 请求失败
     */
    void onError(QueryError error);
}
