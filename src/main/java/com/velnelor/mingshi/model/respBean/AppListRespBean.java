/*
 * Response carrying an AppListBean, on top of BaseRespBean's result code and message.
 */
package com.velnelor.mingshi.model.respBean;

import com.velnelor.mingshi.model.bean.AppListBean;

public class AppListRespBean extends BaseRespBean {
    private AppListBean response;

    public AppListRespBean() {
    }

    public AppListBean getResponse() {
        return response;
    }
}
