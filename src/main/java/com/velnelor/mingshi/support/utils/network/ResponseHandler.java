/*
 * Hands each posted ApiRequest to handleResult on the handler's looper thread.
 */
package com.velnelor.mingshi.support.utils.network;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        ApiRequest request = (ApiRequest)msg.obj;
        request.handleResult();
    }
}
