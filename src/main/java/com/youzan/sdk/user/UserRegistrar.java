/*
 * Sends the given user's fields as a signed POST to a fixed registration URL and routes the
 * outcome through RegisterCallback.
 */
package com.youzan.sdk.user;

import android.content.Context;

import com.youzan.sdk.UserCallback;
import com.youzan.sdk.UserInfo;
import com.youzan.sdk.http.QueryCallback;

/**
 * @exclude
 */
public final class UserRegistrar {

    /**
     * userInfo must not be null, and its null fields are sent as the text "null". Because a custom
     * URL is set and no base URL, the app id and secret check in buildUrl is skipped.
     */
    public static void register(Context context,
                                UserInfo userInfo,
                                UserCallback userCallback,
                                QueryCallback queryCallback) {
        new RegisterRequest().setUrl("https://wap.shop.example/v2/buyer/kdtunion/index.json")
                .addParam("user_id", userInfo.getUserId())
                .addParam("user_name", userInfo.getUserName())
                .addParam("telephone", userInfo.getTelephone())
                .addParam("avatar", userInfo.getAvatar())
                .addParam("gender", userInfo.getGender())
                .addParam("nick_name", userInfo.getNickName())
                .addParam("customer_type", userInfo.getCustomerType())
                .query(new RegisterCallback(userCallback, queryCallback, context));
    }

}
