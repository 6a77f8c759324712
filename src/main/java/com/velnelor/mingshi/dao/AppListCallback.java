/*
 * Parses the app list reply into AppListRespBean and reports the outcome as events. A result code
 * of "0000" posts the response bean under 100060 and returns true. A different code posts 100070
 * and toasts the server's message. A null response or bean toasts the no-network string and posts
 * 100070. Every path except success returns false.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.AppListRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class AppListCallback implements ResponseValidator {
    final AppDao appDao;

    AppListCallback(AppDao appDao) {
        this.appDao = appDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                AppListRespBean result = (AppListRespBean) JsonUtil.fromJsonBean(response,
                        AppListRespBean.class);
                if (result != null) {
                    if (result.getResultCode().equals("0000")) {
                        EventPoster.postBean(100060, result.getResponse());
                        return true;
                    } else {
                        EventPoster.post(100070);
                        // The toast text comes from the reply itself, not from resources.
                        ToastHelper.show(result.getMsg());
                        return false;
                    }
                }
            }
            ToastHelper.show(App.appContext.getString(R.string.no_network));
            EventPoster.post(100070);
            return false;
        } catch (Exception e) {
            // An exception, including one from a null result code, posts 100070 without any toast.
            EventPoster.post(100070);
            return false;
        }
    }
}
