/*
 * Audio list endpoint on the api_host resource, fixed when the class loads.
 */
package com.velnelor.mingshi.api;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;

public class AudioUrls {
    private static final String host = App.appContext.getString(R.string.api_host);
    public static final String audiosUrl = host + "/audio/list";
}
