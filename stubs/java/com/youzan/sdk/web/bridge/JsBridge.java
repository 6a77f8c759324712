// Stand-in for the Youzan SDK's JsBridge (com.youzan.sdk.web.bridge.JsBridge): a JavaScript
// interface through which a page's call reaches every added handler on the UI thread.
package com.youzan.sdk.web.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.youzan.sdk.web.handler.BridgeHandler;

import java.util.ArrayList;
import java.util.List;

public class JsBridge {
    private final List<BridgeHandler> handlers = new ArrayList<>();
    private Activity activity;

    public void addHandler(BridgeHandler handler) {
        handlers.add(handler);
    }

    public void bind(Activity activity, WebView webView) {
        this.activity = activity;
        if (webView != null) {
            webView.addJavascriptInterface(this, "YouzanJSBridgeNative");
        }
    }

    @JavascriptInterface
    public void call(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BridgeHandler handler : handlers) {
                    handler.onBridgeCall(new JsCall(message));
                }
            }
        });
    }
}
