/*
 * Plain result filled by RegisterRequest and read by RegisterCallback.
 */
package com.youzan.sdk.user;

class RegisterResult {
    public String sessionId;
    public String youzanUserId;
}
