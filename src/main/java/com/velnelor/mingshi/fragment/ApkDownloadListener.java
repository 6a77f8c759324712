/*
 * Download listener for the APK fetched after the player's download dialog is confirmed; its start
 * and completion callbacks do nothing, and it only holds the dialog listener.
 */
package com.velnelor.mingshi.fragment;

import com.velnelor.mingshi.support.download.task.DownloadListener;

class ApkDownloadListener implements DownloadListener {
    final DownloadConfirmDialogListener confirmListener;

    ApkDownloadListener(DownloadConfirmDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }
}
