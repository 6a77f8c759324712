/*
 * Payload holding a list of AppModel entries; getList returns null when no list was set.
 */
package com.velnelor.mingshi.model.bean;

import com.velnelor.mingshi.model.AppModel;
import com.velnelor.mingshi.model.respBean.IBean;

import java.util.List;

public class AppListBean implements IBean {
    private List<AppModel> list;

    public AppListBean() {
    }

    public List<AppModel> getList() {
        return list;
    }
}
