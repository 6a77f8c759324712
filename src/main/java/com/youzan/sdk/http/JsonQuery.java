/*
 * Adds the User-agent header and expects a JSON body with code, msg and data; a data object is
 * passed to the subclass, otherwise the response becomes an error.
 */
package com.youzan.sdk.http;

import com.youzan.sdk.YouzanException;
import com.youzan.sdk.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonQuery<MODEL> extends StringQuery<MODEL> {
    @Override
    protected void doQuery(ResponseCallback<MODEL> callback, boolean isPost) {
        this.addHeader("User-agent", AppConfig.getInstance().getToken());
        super.doQuery(callback, isPost);
    }

    /**
     * For example, {"code":10500,"msg":"x"} has no data object, so it throws
     * YouzanException(10500, "x"); a missing code and msg default to 0 and "".
     */
    @Override
    protected MODEL parseString(String jsonString) throws YouzanException, JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        JSONObject data = jsonObject.optJSONObject("data");

        if (data == null) {
            throw new YouzanException(code, msg);
        }

        return this.parseData(data);
    }

    protected abstract MODEL parseData(JSONObject data) throws YouzanException;
}
