/*
 * Click handler for one app row's download area. It keeps the adapter and the row position and
 * forwards a tap to startDownload.
 */
package com.velnelor.mingshi.support.adapter.app;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final int position;

    final AppListAdapter adapter;

    DownloadClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(position, v);
    }
}
