/*
 * Starts ad requests: loadAds fetches the ad list through AdListCallback, and loadAd sends a
 * position id through AdCallback.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.api.AdUrls;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.support.utils.network.ApiRequest;

public class AdDao implements IDao {
    public void loadAds() {
        try {
            ApiRequest req = new ApiRequest();
            req.init(AdUrls.adsUrl, 3, new AdListCallback(this));
            req.start();
        } catch (Exception e) {
            // Posts 100090, the same code AdListCallback posts on failure, so listeners handle
            // setup errors and bad replies alike.
            EventPoster.post(100090);
            e.printStackTrace();
        }
    }

    public void loadAd(int id) {
        try {
            ApiRequest req = new ApiRequest();
            req.init(AdUrls.clickNumUrl, 0, new AdCallback(this));
            req.params.addPair("pos_id", id);
            req.start();
        } catch (Exception e) {
            // Only logged here; unlike loadAds, no event is posted.
            e.printStackTrace();
        }
    }
}
