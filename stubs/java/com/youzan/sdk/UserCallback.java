// Stand-in for the Youzan SDK's UserCallback (com.youzan.sdk.UserCallback): told when a user is
// registered.
package com.youzan.sdk;

public interface UserCallback {
    void onSuccess();
}
