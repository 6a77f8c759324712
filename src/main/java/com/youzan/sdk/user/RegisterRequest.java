/*
 * Parses the registration response: the session cookie comes from the response headers, and the
 * user id comes from the data object.
 */
package com.youzan.sdk.user;

import com.youzan.sdk.YouzanException;
import com.youzan.sdk.internal.CookieHelper;
import com.youzan.sdk.http.JsonQuery;

import org.json.JSONObject;

final class RegisterRequest extends JsonQuery<RegisterResult> {
    /**
     * optString gives "" for a missing youzan_user_id, which RegisterCallback treats as no user
     * id.
     */
    protected RegisterResult parseResult(JSONObject jsonObject) throws YouzanException {
        RegisterResult registerResult = new RegisterResult();
        registerResult.sessionId = CookieHelper.findSessionCookie(getResponseHeaders());
        registerResult.youzanUserId = jsonObject.optString("youzan_user_id");
        return registerResult;
    }

    @Override
    protected RegisterResult parseData(JSONObject dataJson) throws YouzanException {
        return parseResult(dataJson);
    }
}
