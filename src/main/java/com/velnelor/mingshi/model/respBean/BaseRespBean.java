/*
 * Shared response envelope with a string resultCode and msg, both read-only; subclasses add a
 * typed response field.
 */
package com.velnelor.mingshi.model.respBean;

public class BaseRespBean implements IBean {
    private String resultCode;
    private String msg;

    public BaseRespBean() {
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }
}
