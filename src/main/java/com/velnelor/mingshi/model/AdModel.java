/*
 * Serializable holder for one ad, read through getters only; nothing in the class assigns its
 * fields, and id, product_id and status have no getter.
 */
package com.velnelor.mingshi.model;

public class AdModel implements IModel {
    private int id;
    private int product_id;
    private int pos_id;
    private String url;
    private String note;
    private String avatar;
    private int type;
    private int status;

    public AdModel() {
    }

    public String getNote() {
        return note;
    }

    public int getPosId() {
        return pos_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
