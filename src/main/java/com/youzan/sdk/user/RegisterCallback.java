/*
 * Turns the outcome of a registration query into cookies and a call to one of two caller
 * callbacks, preferring the UserCallback when both are given.
 */
package com.youzan.sdk.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.youzan.sdk.Logger;
import com.youzan.sdk.UserCallback;
import com.youzan.sdk.internal.CookieHelper;
import com.youzan.sdk.http.QueryCallback;
import com.youzan.sdk.http.QueryError;
import com.youzan.sdk.http.ResponseCallback;

final class RegisterCallback implements ResponseCallback<RegisterResult> {
    final Context context;
    final QueryCallback queryCallback;
    final UserCallback userCallback;

    RegisterCallback(UserCallback userCallback, QueryCallback queryCallback, Context context) {
        this.userCallback = userCallback;
        this.queryCallback = queryCallback;
        this.context = context;
    }

    /**
     * A non-empty user id yields a session cookie built from it; the session value read from the
     * response headers is synced afterwards in either case.
     */
    @Override
    public void onResponse(RegisterResult registerResult) {
        if (!TextUtils.isEmpty(registerResult.youzanUserId)) {
            CookieHelper.syncCookies(this.context, CookieHelper.buildSessionCookie(registerResult.youzanUserId));
        }
        CookieHelper.syncCookies(this.context, registerResult.sessionId);
        if (this.userCallback != null) {
            this.userCallback.onSuccess();
        } else if (this.queryCallback != null) {
            this.queryCallback.onSuccess();
        } else {
            Logger.info("register youzan user callback is null");
        }
    }

    /**
     * With a UserCallback, every error still ends in onSuccess. With only a QueryCallback, code
     * 10500 is passed on as an error, rebuilt from the message so its code becomes 0; any other
     * code, such as 100 or 103, is reported as success.
     */
    @Override
    public void onError(QueryError queryError) {
        Log.e("YzSDK", queryError.getMessage());
        if (this.userCallback != null) {
            this.userCallback.onSuccess();
        } else if (this.queryCallback != null) {
            if (10500 == queryError.getCode()) {
                this.queryCallback.onError(new QueryError(queryError.getMessage()));
            } else {
                this.queryCallback.onSuccess();
            }
        } else {
            Logger.info("register youzan user callback is null");
        }
    }
}
