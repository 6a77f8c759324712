// Stand-in for the Youzan SDK's WebViewConfigurer (com.youzan.sdk.internal.WebViewConfigurer):
// sets up the shop WebView. The shop pages' own scripts are not rebuilt, so nothing is injected.
package com.youzan.sdk.internal;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurer {
    public static void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public static void setUserAgent(WebView webView, String alias, String extra) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + alias + extra);
    }

    public static void injectJs(WebView webView) {
    }
}
