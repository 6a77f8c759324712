/*
 * Sends a version check tagged with the channel read from the app's manifest meta-data and a fixed
 * type_id of 1, and hands the reply to VersionCallback.
 */
package com.velnelor.mingshi.dao;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.api.VersionUrls;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.support.utils.network.ApiRequest;

public class VersionDao implements IDao {
    public void checkVersion(boolean showProgress) {
        String channel;
        try {
            ApplicationInfo app = App.appContext.getPackageManager().getApplicationInfo(App.appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = app.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the request is still sent, with a null app_id.
            channel = null;
        }
        try {
            ApiRequest req = new ApiRequest();
            req.init(VersionUrls.versionUrl, 0,
                    new VersionCallback(this, showProgress));
            req.params.addPair("type_id", 1);
            req.params.addPair("app_id", channel);
            req.start();
        } catch (Exception e) {
            // Reports setup failures in the same form as VersionCallback's failures, with
            // showProgress as a string.
            EventPoster.postMessage(100110, showProgress ? "true" : "false");
            e.printStackTrace();
        }
    }
}
