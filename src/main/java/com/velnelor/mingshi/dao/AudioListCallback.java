/*
 * Handles replies for AudioDao.loadFeaturedAudios. A parsed AudioListRespBean with result code
 * "0000" posts its response under 100000 and returns true. Any other code posts 100010 and toasts
 * the reply's message. A null response or bean toasts the no-network string before posting 100010.
 * An exception, including one from a null result code, posts 100010 with no toast.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.AudioListRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class AudioListCallback implements ResponseValidator {
    final AudioDao audioDao;

    AudioListCallback(AudioDao audioDao) {
        this.audioDao = audioDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                AudioListRespBean result = (AudioListRespBean) JsonUtil.fromJsonBean(response,
                        AudioListRespBean.class);
                if (result != null) {
                    if (result.getResultCode().equals("0000")) {
                        // The response is posted as an IBean, so receivers read it through
                        // EventMessage.getData rather than getList.
                        EventPoster.postBean(100000, result.getResponse());
                        return true;
                    } else {
                        EventPoster.post(100010);
                        ToastHelper.show(result.getMsg());
                        return false;
                    }
                }
            }
            ToastHelper.show(App.appContext.getString(R.string.no_network));
            EventPoster.post(100010);
            return false;
        } catch (Exception e) {
            EventPoster.post(100010);
            return false;
        }
    }
}
