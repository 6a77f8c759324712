/*
 * Handles replies for AudioDao.loadRecommendedAudios. A parsed AudioListRespBean with result code
 * "0000" posts its response under 100030 and returns true. Any other code posts 100050 and toasts
 * the reply's message. A null response or bean toasts the no-network string, then posts 100050.
 * This failure code matches the one loadRecommendedAudios posts when setup throws.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.AudioListRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class AudioCallback implements ResponseValidator {
    final AudioDao audioDao;

    AudioCallback(AudioDao audioDao) {
        this.audioDao = audioDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                AudioListRespBean result = (AudioListRespBean) JsonUtil.fromJsonBean(
                        response, AudioListRespBean.class);
                if (result != null) {
                    if (result.getResultCode().equals("0000")) {
                        EventPoster.postBean(100030, result.getResponse());
                        return true;
                    } else {
                        EventPoster.post(100050);
                        ToastHelper.show(result.getMsg());
                        return false;
                    }
                }
            }
            ToastHelper.show(App.appContext.getString(R.string.no_network));
            EventPoster.post(100050);
            return false;
        } catch (Exception e) {
            // Exceptions, a null result code among them, post 100050 with no toast.
            EventPoster.post(100050);
            return false;
        }
    }
}
