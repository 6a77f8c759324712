package com.velnelor.mingshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;
import com.youzan.sdk.WebBridge;
import com.youzan.sdk.web.plugin.ClientPlugin;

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
        bridge = WebBridge.create(this, webView).withClientPlugin(new ClientPlugin() {
            @Override
            public String getEntryUrl() {
                AdModel ad = new Gson().fromJson(AppConfig.getInstance().getConfig("youzanUrl"), AdModel.class);
                return ad != null ? ad.getUrl() : null;
            }
        }).build();
        bridge.loadEntryUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bridge.onActivityResult(requestCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
