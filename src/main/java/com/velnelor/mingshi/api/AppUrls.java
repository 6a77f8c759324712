/*
 * App list and download-count endpoints on the api_host resource, fixed at class load once
 * appContext is set.
 */
package com.velnelor.mingshi.api;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;

public class AppUrls {
    private static final String host = App.appContext.getString(R.string.api_host);
    public static final String appsUrl = host + "/app/list";
    public static final String downloadNumUrl = host + "/app/download";
}
