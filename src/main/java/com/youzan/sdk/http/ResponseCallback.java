/*
 * Receives either the parsed model or a QueryError for one query.
 */
package com.youzan.sdk.http;

public interface ResponseCallback<MODEL> {
    void onResponse(MODEL model);

    void onError(QueryError error);
}
