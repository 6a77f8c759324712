/*
 * Carries an error code and message to callbacks; code 0 marks an error built from a message
 * alone.
 */
package com.youzan.sdk.http;

/**
 * SDK 请求错误信息
 */
public class QueryError {

    private int code = 0;

    private String message;

    /**
     * Package-private, used for errors that carry an SDK or server code.
     */
    QueryError(int errorCode, String errorMsg) {
        this.code = errorCode;
        this.message = errorMsg;
    }

    public QueryError(String message) {
        this.code = 0;
        this.message = message;
    }

    /**
     * 获取错误码
     * @return code
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误信息
     * @return message
     */
    public String getMessage() {
        return message;
    }
}
