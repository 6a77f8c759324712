/*
 * Confirm callback for the lyric panel's download prompt: it downloads the URL of the fragment's
 * current ad model in the background and shows a toast, while cancel does nothing.
 */
package com.velnelor.mingshi.fragment;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.support.dialog.CommonDialog;
import com.velnelor.mingshi.support.dialog.DialogListener;
import com.velnelor.mingshi.support.download.task.ApkDownloader;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class DownloadConfirmListener implements DialogListener {
    final LyricClickListener lyricClickListener;

    DownloadConfirmListener(LyricClickListener lyricClickListener) {
        this.lyricClickListener = lyricClickListener;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        // adModel is read through the click listener's fragment when the user confirms;
        // LyricClickListener only shows this dialog when adModel is non-null and of type 0.
        new ApkDownloader(
                App.appContext,
                lyricClickListener.fragment.adModel.getUrl(),
                "广告位1",
                " ",
                new AdDownloadListener(this)
        ).start();
        ToastHelper.show("应用正在后台下载", false);
    }

    @Override
    public void onCancel(CommonDialog dialog) {

    }
}
