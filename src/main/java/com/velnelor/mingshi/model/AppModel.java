/*
 * Serializable holder for one app entry with getters only; nothing in the class assigns its
 * fields, and create_date has no getter. AppListBean holds a list of these.
 */
package com.velnelor.mingshi.model;

public class AppModel implements IModel {
    private int id;
    private String app_name;
    private String app_avatar;
    private String app_introduce;
    private String app_url;
    private String create_date;

    public AppModel() {
    }

    public int getId() {
        return id;
    }

    public String getAppName() {
        return app_name;
    }

    public String getAppAvatar() {
        return app_avatar;
    }

    public String getAppIntroduce() {
        return app_introduce;
    }

    public String getAppUrl() {
        return app_url;
    }
}
