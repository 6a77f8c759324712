/*
 * Download listener handed to ApkDownloader for the ad APK; both callbacks are empty, so start and
 * completion trigger nothing here.
 */
package com.velnelor.mingshi.support.dialog;

import com.velnelor.mingshi.support.download.task.DownloadListener;

class AdDownloadListener implements DownloadListener {

    final AdDialogListener adDialogListener;

    AdDownloadListener(AdDialogListener adDialogListener) {
        this.adDialogListener = adDialogListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }
}
