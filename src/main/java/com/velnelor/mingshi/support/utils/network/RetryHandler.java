/*
 * Allows a retry after any IOException while executionCount is below 3, so a request is tried at
 * most three times.
 */
package com.velnelor.mingshi.support.utils.network;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        return executionCount < 3;
    }
}
