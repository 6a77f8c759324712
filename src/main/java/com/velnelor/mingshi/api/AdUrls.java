/*
 * Ad list and click-count endpoints on the api_host resource. The host is read at class load, so
 * App.appContext must already be set.
 */
package com.velnelor.mingshi.api;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;

public class AdUrls {
    private static final String host = App.appContext.getString(R.string.api_host);
    public static final String adsUrl = host + "/ad/list";
    public static final String clickNumUrl = host + "/ad/click";
}
