/*
 * Handles replies for AudioDao.loadLatestAudios and reports them as events. A result code of
 * "0000" posts the response under 100020 and returns true. Any other code posts 100040 and toasts
 * the reply's message. An exception, including one from a null result code, posts 100040 without a
 * toast. It differs from AudioListCallback only in its two codes.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.AudioListRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class AudioPageCallback implements ResponseValidator {
    final AudioDao audioDao;

    AudioPageCallback(AudioDao audioDao) {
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
                        // Unlike AdListCallback, which uses postList, this posts a single bean, so
                        // listeners read getData.
                        EventPoster.postBean(100020, result.getResponse());
                        return true;
                    } else {
                        EventPoster.post(100040);
                        ToastHelper.show(result.getMsg());
                        return false;
                    }
                }
            }
            // A null response or null parse result posts 100040 after the toast.
            ToastHelper.show(App.appContext.getString(R.string.no_network));
            EventPoster.post(100040);
            return false;
        } catch (Exception e) {
            EventPoster.post(100040);
            return false;
        }
    }
}
