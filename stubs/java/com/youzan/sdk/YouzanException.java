// Stand-in for the Youzan SDK's YouzanException (com.youzan.sdk.YouzanException): an error with
// the SDK's code and message.
package com.youzan.sdk;

public class YouzanException extends Exception {
    private final int errorCode;

    public YouzanException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public YouzanException(String message) {
        this(0, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
