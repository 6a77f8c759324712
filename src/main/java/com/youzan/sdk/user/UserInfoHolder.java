/*
 * Keeps one shared UserInfo for the process, reached through the single instance in
 * SingletonHolder.
 */
package com.youzan.sdk.user;

import com.youzan.sdk.UserInfo;

public class UserInfoHolder {
    private UserInfo userInfo;

    public static UserInfoHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }
}
