/*
 * Timer task that, when the shared download queue has waiting tasks and the service is not marked
 * running, marks it running and starts downloads.
 */
package com.velnelor.mingshi.support.download.audio;

import java.util.TimerTask;

class QueueCheckTask extends TimerTask {

    final DownloadService service;

    QueueCheckTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean hasPending = DownloadManager.getInstance().getDownloadQueue().pendingCount() > 0;
        if (hasPending && !service.running) {
            service.running = true;
            service.startDownloads();
        }
    }
}
