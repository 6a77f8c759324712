/*
 * Confirm handler for the ad download prompt. It starts a background ApkDownloader on the ad's
 * URL, calls AdDao.loadAd(2), sends a MobclickAgent click event tagged position 2, and shows a
 * toast. Cancel does nothing.
 */
package com.velnelor.mingshi.support.dialog;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AdDao;
import com.velnelor.mingshi.support.download.task.ApkDownloader;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AdDialogListener implements DialogListener {

    /**
     * Used only to reach the ad model's URL.
     */
    final AdClickListener adClickListener;

    AdDialogListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        ApkDownloader downloader = new ApkDownloader(App.appContext, adClickListener.adModel.getUrl(), "高考蜂背", " ", new AdDownloadListener(this));
        downloader.start();

        new AdDao().loadAd(2);

        //统计
        HashMap<String, String> data = new HashMap<>();
        data.put("position", "2");
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_ad_click), data);

        ToastHelper.show("应用正在后台下载", false);
    }

    @Override
    public void onCancel(CommonDialog dialog) {

    }

}
