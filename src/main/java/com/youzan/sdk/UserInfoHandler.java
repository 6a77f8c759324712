/*
 * Answers a JavaScript bridge call by pushing the stored user info back into the WebView. The
 * WebView is held weakly; once it is collected, get() yields null and bindUserInfo does nothing.
 */
package com.youzan.sdk;

import android.webkit.WebView;

import com.youzan.sdk.user.UserInfoHolder;
import com.youzan.sdk.web.bridge.JsCall;
import com.youzan.sdk.web.handler.BridgeHandler;

import java.lang.ref.WeakReference;

class UserInfoHandler extends BridgeHandler {
    private final WeakReference<WebView> webViewRef;

    UserInfoHandler(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public void onBridgeCall(JsCall call) {
        YouzanSdk.bindUserInfo(webViewRef.get(), UserInfoHolder.getInstance().getUserInfo());
    }
}
