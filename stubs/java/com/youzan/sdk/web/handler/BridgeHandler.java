// Stand-in for the Youzan SDK's BridgeHandler (com.youzan.sdk.web.handler.BridgeHandler): answers
// a call from the shop page.
package com.youzan.sdk.web.handler;

import com.youzan.sdk.web.bridge.JsCall;

public abstract class BridgeHandler {
    public abstract void onBridgeCall(JsCall call);
}
