// Stand-in for the Youzan SDK's JsCall (com.youzan.sdk.web.bridge.JsCall): one call from the
// shop page, with what the page sent.
package com.youzan.sdk.web.bridge;

public class JsCall {
    public final String message;

    public JsCall(String message) {
        this.message = message;
    }
}
