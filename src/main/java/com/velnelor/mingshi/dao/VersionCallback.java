/*
 * Parses the version-check reply and posts the outcome. A result code of "0000" posts the response
 * model under 100100, and every failure path posts 100110. Each event carries showProgress as the
 * string "true" or "false", so the listener gets back the flag the caller passed.
 * VersionDao.checkVersion creates it and posts the same 100110 form when setup throws.
 */
package com.velnelor.mingshi.dao;

import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.respBean.VersionRespBean;
import com.velnelor.mingshi.support.utils.network.JsonUtil;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;

class VersionCallback implements ResponseValidator {
    final VersionDao versionDao;
    /**
     * Kept per request so each reply event carries the flag that was passed to checkVersion.
     */
    final boolean showProgress;

    VersionCallback(VersionDao versionDao, boolean showProgress) {
        this.versionDao = versionDao;
        this.showProgress = showProgress;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null) {
                VersionRespBean result = (VersionRespBean) JsonUtil.fromJsonBean(response, VersionRespBean.class);
                if (result != null) {
                    if (result.getResultCode().equals("0000")) {
                        // postModelWithMessage takes an IModel, so this response type is an
                        // IModel, unlike the IBean the audio and app list callbacks post.
                        EventPoster.postModelWithMessage(100100, result.getResponse(), showProgress ? "true" : "false");
                        return true;
                    } else {
                        EventPoster.postMessage(100110, showProgress ? "true" : "false");
                        return false;
                    }
                }
            }
            // Reached when the response or the parsed bean is null.
            EventPoster.postMessage(100110, showProgress ? "true" : "false");
            return false;
        } catch (Exception e) {
            EventPoster.postMessage(100110, showProgress ? "true" : "false");
            return false;
        }
    }
}
