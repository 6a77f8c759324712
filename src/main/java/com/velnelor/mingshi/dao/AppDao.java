/*
 * Starts app requests: loadApps fetches the app list through AppListCallback, and loadApp sends an
 * app id through AppCallback.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.api.AppUrls;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.support.utils.network.ApiRequest;

public class AppDao implements IDao {
    public void loadApps() {
        try {
            ApiRequest req = new ApiRequest();
            req.init(AppUrls.appsUrl, 3, new AppListCallback(this));
            req.start();
        } catch (Exception e) {
            // Posts 100070, the same code AppListCallback posts on failure, so listeners get one
            // failure event either way.
            EventPoster.post(100070);
            e.printStackTrace();
        }
    }

    public void loadApp(int id) {
        try {
            ApiRequest req = new ApiRequest();
            req.init(AppUrls.downloadNumUrl, 0, new AppCallback(this));
            req.params.addPair("app_id", id);
            req.start();
        } catch (Exception e) {
            // Only logged here; no event is posted for this request.
            e.printStackTrace();
        }
    }
}
