/*
 * Base for HTTP queries: callers add parameters and a URL, then query signs the parameters with
 * the configured app id and secret, builds the URL and hands both to a QueryTask that runs off the
 * main thread. The task writes the error and response headers back into this object and calls
 * parseStream, which subclasses implement, before the callback is told the outcome.
 */
package com.youzan.sdk.http;

import android.text.TextUtils;

import com.youzan.sdk.Logger;
import com.youzan.sdk.YouzanException;
import com.youzan.sdk.internal.EntryUrlBuilder;
import com.youzan.sdk.internal.SignUtil;
import com.youzan.sdk.config.AppConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseQuery<MODEL> {
    /**
     * Request parameters, passed whole to SignUtil.sign when the query runs.
     */
    private final HashMap<String, String> params;
    private String baseUrl;
    private String customUrl;
    /**
     * Set by QueryTask during the background run and read when the result is delivered; null means
     * no failure has been recorded.
     */
    private QueryError error;
    private Map<String, List<String>> responseHeaders;
    private final HashMap<String, String> headers;

    public BaseQuery() {
        this.params = new HashMap<>(15);
        this.headers = new HashMap<>(5);
        this.error = null;
    }

    private String buildUrl(String extraQuery, boolean isPost) throws YouzanException {
        String url;
        if (this.getCustomUrl() != null) {
            url = this.getCustomUrl();
        } else {
            url = EntryUrlBuilder.buildEntryUrl(this.getBaseUrl());
        }

        if (TextUtils.isEmpty(url)) {
            throw new YouzanException(104, "url is empty");
        } else if (!TextUtils.isEmpty(this.getBaseUrl()) && (TextUtils.isEmpty(AppConfig.getInstance().getAppId()) || TextUtils.isEmpty(AppConfig.getInstance().getAppSecret()))) {
            throw new YouzanException(106, "Query Youzan api without appId or appSecret");
        } else {
            if (!isPost && !TextUtils.isEmpty(extraQuery)) {
                if (url.contains("?")) {
                    url = url + "&" + extraQuery;
                } else {
                    url = url + "?" + extraQuery;
                }
            }
            return url;
        }
    }

    private String getBaseUrl() {
        return this.baseUrl;
    }

    private String getCustomUrl() {
        return this.customUrl;
    }

    public BaseQuery<MODEL> setUrl(String url) {
        this.customUrl = url;
        return this;
    }

    /**
     * A null key is ignored; a null value is stored as the text "null" because of String.valueOf.
     */
    public BaseQuery<MODEL> addParam(String key, String value) {
        if (key != null) {
            this.params.put(key, String.valueOf(value));
        }

        return this;
    }

    QueryError getError() {
        return this.error;
    }

    protected abstract MODEL parseStream(InputStream stream) throws YouzanException;

    /**
     * Adds the default User-agent header, then always sends as POST.
     */
    public void query(ResponseCallback<MODEL> callback) {
        this.addDefaultHeaders();
        this.doQuery(callback, true);
    }

    /**
     * A URL failure is reported to the callback at once on the calling thread, and no task is
     * started.
     */
    void doQuery(ResponseCallback<MODEL> callback, boolean isPost) {
        String sortedParams = SignUtil.sign(this.params, AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        String url;
        try {
            url = this.buildUrl(sortedParams, isPost);
        } catch (YouzanException e) {
            if (callback != null) {
                callback.onError(new QueryError(e.getErrorCode(), e.getErrorMessage()));
            } else {
                Logger.warn("Http query callback is null");
            }

            return;
        }

        QueryTask<MODEL> task = new QueryTask<>(this, callback, isPost);
        if (isPost) {
            // POST sends the signed parameters in the request body
            task.execute(url, sortedParams);
        } else {
            task.execute(url);
        }
    }

    void setError(QueryError error) {
        this.error = error;
    }

    void setResponseHeaders(Map<String, List<String>> headers) {
        this.responseHeaders = headers;
    }

    protected void onStreamOpened() {
    }

    protected void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    protected void addDefaultHeaders() {
        this.addHeader("User-agent", AppConfig.getInstance().getToken());
    }

    protected Map<String, List<String>> getResponseHeaders() {
        return this.responseHeaders;
    }

    HashMap<String, String> getHeaders() {
        return this.headers;
    }
}
