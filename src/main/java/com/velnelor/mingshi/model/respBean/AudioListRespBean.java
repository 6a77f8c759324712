/*
 * Response carrying one AudioListBean page, on top of BaseRespBean's result code and message.
 */
package com.velnelor.mingshi.model.respBean;

import com.velnelor.mingshi.model.bean.AudioListBean;

public class AudioListRespBean extends BaseRespBean {
    private AudioListBean response;

    public AudioListRespBean() {
    }

    public AudioListBean getResponse() {
        return response;
    }
}
