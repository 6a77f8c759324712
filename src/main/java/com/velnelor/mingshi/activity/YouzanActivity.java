/*
 * Hosts the shop in a WebView driven by a Youzan WebBridge, whose client plugin supplies the entry
 * URL that loadEntryUrl opens once at creation. Activity results go to the bridge first and reach
 * the default handling only when the bridge returns false.
 */
package com.velnelor.mingshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.youzan.sdk.WebBridge;

/**
 * The shop: opens the url of the ad stored under "youzanUrl" through the Youzan web bridge.
 */
public class YouzanActivity extends Activity {
    private WebBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        bridge = WebBridge.create(this, webView).withClientPlugin(new YouzanClientPlugin(this)).build();
        bridge.loadEntryUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bridge.onActivityResult(requestCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
