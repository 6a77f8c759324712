/*
 * The JVM creates this instance once, when the class is first used.
 */
package com.youzan.sdk.user;

class SingletonHolder {

    static final UserInfoHolder instance = new UserInfoHolder();
}
