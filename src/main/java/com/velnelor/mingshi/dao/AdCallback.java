/*
 * Checks an ad reply by parsing it as BaseRespBean and accepting it only when its result code is
 * "0000". It posts no event, so the boolean is the whole outcome; AdDao.loadAd creates one per
 * request.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.model.respBean.BaseRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;

class AdCallback implements ResponseValidator {
    final AdDao adDao;

    AdCallback(AdDao adDao) {
        this.adDao = adDao;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                BaseRespBean result = (BaseRespBean) JsonUtil.fromJsonBean(response,
                        BaseRespBean.class);
                if (result != null) {
                    // A null result code throws NullPointerException here, and the catch below
                    // turns that into false.
                    return result.getResultCode().equals("0000");
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
