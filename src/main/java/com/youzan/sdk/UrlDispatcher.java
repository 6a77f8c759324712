package com.youzan.sdk;

import android.app.Activity;

import com.youzan.sdk.internal.IntentLauncher;

public final class UrlDispatcher {

    /**
     * dispatch url action
     * @param activity the activity that holds WebView
     * @param url      url string
     * @param isHandleException handle exception
     * @return true if this request has been consumed
     */
    public static boolean openUrl(Activity activity, String url, boolean isHandleException) {
        // Returns true only when the url was handed to another app or the launch failed with a
        // reported error; false leaves loading to the WebView.
        return IntentLauncher.launchUrl(activity, url, isHandleException);
    }
}
