/*
 * Carries an integer code plus a payload chosen by the constructor: a single item, a list, a
 * message string, or an item with a message. Fields a constructor does not set stay null, so a
 * receiver must read the getter that matches the code it handles.
 */
package com.velnelor.mingshi.event;

import java.util.List;

public class EventMessage<T> {
    /**
     * The 0 default never shows, because every constructor overwrites it.
     */
    private int code = 0;
    private T data;
    private List<T> list;
    private String message;

    public EventMessage(int code, T data, String message) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public EventMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public EventMessage(int code, List<T> datas) {
        this.code = code;
        this.list = datas;
    }

    public EventMessage(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

    public int getCode() {
        return code;
    }
}
