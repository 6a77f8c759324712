/*
 * Builds paged audio requests. All three load methods call the same audios URL with page and
 * page_size 20; they differ in the number passed to init and in the callback chosen. Each callback
 * posts its own success and failure codes, and each method's catch posts the failure code its
 * callback uses. A listener can therefore tell the three lists apart by code.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.api.AudioUrls;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.support.utils.network.ApiRequest;

public class AudioDao implements IDao {
    public void loadFeaturedAudios(int page) {
        try {
            ApiRequest req = new ApiRequest();
            req.init(AudioUrls.audiosUrl, 1, new AudioListCallback(this));
            // page is passed through unchecked; page_size is fixed at 20 in all three methods.
            req.params.addPair("page", page);
            req.params.addPair("page_size", 20);
            req.start();
        } catch (Exception e) {
            EventPoster.post(100010);
            e.printStackTrace();
        }
    }

    public void loadLatestAudios(int page) {
        try {
            ApiRequest req = new ApiRequest();
            // Same URL and params as loadFeaturedAudios, but init gets 0 instead of 1 and the
            // reply goes to AudioPageCallback.
            req.init(AudioUrls.audiosUrl, 0,
                    new AudioPageCallback(this));
            req.params.addPair("page", page);
            req.params.addPair("page_size", 20);
            req.start();
        } catch (Exception e) {
            EventPoster.post(100040);
            e.printStackTrace();
        }
    }

    public void loadRecommendedAudios(int page) {
        try {
            ApiRequest req = new ApiRequest();
            // Differs from loadLatestAudios only in the callback, so its reply events use 100030
            // and 100050.
            req.init(AudioUrls.audiosUrl, 0, new AudioCallback(this));
            req.params.addPair("page", page);
            req.params.addPair("page_size", 20);
            req.start();
        } catch (Exception e) {
            EventPoster.post(100050);
            e.printStackTrace();
        }
    }
}
