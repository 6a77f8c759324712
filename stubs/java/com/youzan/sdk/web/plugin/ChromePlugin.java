// Stand-in for the Youzan SDK's ChromePlugin (com.youzan.sdk.web.plugin.ChromePlugin): the shop
// WebView's WebChromeClient. The shop pages' file picking is not rebuilt, so results are dropped.
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;

import com.youzan.sdk.web.bridge.JsBridge;

public class ChromePlugin extends WebChromeClient {
    protected int requestCode;
    protected Activity activity;
    protected JsBridge jsBridge;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void onActivityResult(Intent data) {
    }
}
