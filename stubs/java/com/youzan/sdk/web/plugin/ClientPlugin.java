// Stand-in for the Youzan SDK's ClientPlugin (com.youzan.sdk.web.plugin.ClientPlugin): the shop
// WebView's WebViewClient; a subclass gives the entry url.
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.UrlDispatcher;

public class ClientPlugin extends WebViewClient {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getEntryUrl() {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return UrlDispatcher.openUrl(activity, url, true);
    }
}
