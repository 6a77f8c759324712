/*
 * Delivers a user's profile to the page by loading a javascript: URL that calls
 * window.YouzanJSBridge.trigger with the event userInfoReady and the object from UserInfo.toJson.
 */
package com.youzan.sdk.internal;

import android.webkit.WebView;

import com.youzan.sdk.Logger;
import com.youzan.sdk.UserInfo;

public class UserInfoSender {
    /**
     * 向JS传递用户信息
     *
     * @param webView  WebView
     * @param userInfo 用户信息
     */
    public static void passUserInfoToJs(WebView webView, UserInfo userInfo) {
        if (webView != null && userInfo != null) {
            // The JSON goes in as a literal object argument of the script call, so toJson's
            // escaping of quotes and line breaks keeps the call well formed.
            webView.loadUrl("javascript:window.YouzanJSBridge.trigger(\"userInfoReady\"," + userInfo.toJson() + ")");
        } else {
            // Also logged when only userInfo is null, and only if Logger is enabled.
            Logger.error("WebView Is Null On passUserInfoToJs");
        }
    }
}
