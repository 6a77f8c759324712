/*
 * Download listener for the ad download started from the lyric panel; both callbacks are empty, so
 * it only holds its confirm listener.
 */
package com.velnelor.mingshi.fragment;

import com.velnelor.mingshi.support.download.task.DownloadListener;

class AdDownloadListener implements DownloadListener {
    final DownloadConfirmListener downloadConfirm;

    AdDownloadListener(DownloadConfirmListener downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }
}
