/*
 * Public, mutable pair of strings; neither field is checked for null.
 */
package com.velnelor.mingshi.support.utils.network;

/**
 * One request parameter.
 */
public class NameValue {
    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
