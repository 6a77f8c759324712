/*
 * Response carrying one VersionModel, on top of BaseRespBean's result code and message.
 */
package com.velnelor.mingshi.model.respBean;

import com.velnelor.mingshi.model.VersionModel;

public class VersionRespBean extends BaseRespBean {
    private VersionModel response;

    public VersionRespBean() {
    }

    public VersionModel getResponse() {
        return response;
    }
}
