/*
 * Mirrors a download's state into the shared FlagList flags. It sets the entry at its row position
 * to true when the download starts and to false when it completes.
 */
package com.velnelor.mingshi.support.adapter.app;

import com.velnelor.mingshi.support.download.task.DownloadListener;
import com.velnelor.mingshi.support.utils.network.FlagList;

/**
 * Task states
 */
class DownloadStateListener implements DownloadListener {

    final int position;
    final AppListAdapter adapter;

    DownloadStateListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
        FlagList.getFlags().set(position, true);
    }

    @Override
    public void onComplete() {
        FlagList.getFlags().set(position, false);
    }
}
