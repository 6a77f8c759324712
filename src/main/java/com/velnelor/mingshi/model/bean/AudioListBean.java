/*
 * One page of audio entries with its paging counters totalRow, pageNumber, pageSize and totalPage,
 * carried by AudioListRespBean; pageSize has no getter, and unset fields keep Java defaults.
 */
package com.velnelor.mingshi.model.bean;

import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.model.respBean.IBean;

import java.util.List;

public class AudioListBean implements IBean {
    private int totalRow;
    private int pageNumber;
    private int pageSize;
    private List<AudioModel> list;
    private int totalPage;

    public AudioListBean() {
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AudioModel> getList() {
        return list;
    }
}
