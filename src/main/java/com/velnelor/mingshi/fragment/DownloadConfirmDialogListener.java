/*
 * Dialog callback for the player's download prompt. On confirm it starts a background APK download
 * of the URL it was built with, loads ad position 3, records an analytics click for that position
 * and shows a toast. Cancel does nothing.
 */
package com.velnelor.mingshi.fragment;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AdDao;
import com.velnelor.mingshi.support.dialog.CommonDialog;
import com.velnelor.mingshi.support.dialog.DialogListener;
import com.velnelor.mingshi.support.download.task.ApkDownloader;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DownloadConfirmDialogListener implements DialogListener {
    final DownloadClickListener downloadClickListener;
    final String downloadUrl;

    DownloadConfirmDialogListener(DownloadClickListener downloadClickListener, String downloadUrl) {
        this.downloadClickListener = downloadClickListener;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {

        new ApkDownloader(
                App.appContext,
                downloadUrl,
                "学习助手",
                " ",
                new ApkDownloadListener(this)
        ).start();

        // Position 3 here is the same value sent as "position" in the analytics event below, so
        // the ad load and the click record refer to the same slot.
        new AdDao().loadAd(3);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("position", "3");
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_ad_click), hashMap);

        // The toast appears as soon as start() returns, not when the download ends, because
        // ApkDownloadListener's callbacks are empty.
        ToastHelper.show("应用正在后台下载", false);
    }

    @Override
    public void onCancel(CommonDialog dialog) {

    }
}
