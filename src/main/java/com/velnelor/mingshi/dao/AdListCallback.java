/*
 * Parses the ad list reply and turns it into an event. A result code of "0000" posts the response
 * list under 100080 and returns true. Every other outcome posts 100090 and returns false.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.AdListRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;

class AdListCallback implements ResponseValidator {
    final AdDao adDao;

    AdListCallback(AdDao adDao) {
        this.adDao = adDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                AdListRespBean result = (AdListRespBean) JsonUtil.fromJsonBean(response,
                        AdListRespBean.class);
                if (result != null) {
                    // A null result code throws here, and the catch also ends in 100090.
                    if (result.getResultCode().equals("0000")) {
                        EventPoster.postList(100080, result.getResponse());
                        return true;
                    } else {
                        EventPoster.post(100090);
                        return false;
                    }
                }
            }
            // Reached when either the response or the parsed bean is null.
            EventPoster.post(100090);
            return false;
        } catch (Exception e) {
            EventPoster.post(100090);
            return false;
        }
    }
}
