/*
 * Response carrying a list of AdModel, on top of BaseRespBean's result code and message.
 */
package com.velnelor.mingshi.model.respBean;

import com.velnelor.mingshi.model.AdModel;

import java.util.List;

public class AdListRespBean extends BaseRespBean {
    private List<AdModel> response;

    public AdListRespBean() {
    }

    public List<AdModel> getResponse() {
        return response;
    }
}
