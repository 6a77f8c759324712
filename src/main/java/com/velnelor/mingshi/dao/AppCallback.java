/*
 * Parses an app reply as BaseRespBean and returns true only for result code "0000". It posts no
 * events and shows no toast; AppDao.loadApp creates one per request.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.model.respBean.BaseRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;

class AppCallback implements ResponseValidator {
    final AppDao appDao;

    AppCallback(AppDao appDao) {
        this.appDao = appDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                BaseRespBean result = (BaseRespBean) JsonUtil.fromJsonBean(response,
                        BaseRespBean.class);
                if (result != null) {
                    return result.getResultCode().equals("0000");
                }
            }
            // Covers both a null response and a null parse result.
            return false;
        } catch (Exception e) {
            // Also catches a null result code, because equals is called on it.
            return false;
        }
    }
}
