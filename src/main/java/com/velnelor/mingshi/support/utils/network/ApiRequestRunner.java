/*
 * Lets loadFromCacheOrStart run performRequest, network I/O included, on a new background thread.
 */
package com.velnelor.mingshi.support.utils.network;

class ApiRequestRunner implements Runnable {
    final ApiRequest request;

    ApiRequestRunner(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.performRequest();
    }
}
