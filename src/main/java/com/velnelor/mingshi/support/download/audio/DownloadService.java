/*
 * Unbound background service. From creation, a Timer thread runs a QueueCheckTask every second.
 * startDownloads drains the DownloadManager queue one task at a time, marking each task as current
 * before running it on the calling thread.
 */
package com.velnelor.mingshi.support.download.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Runs the queued audio downloads one after another; a QueueCheckTask looks at the queue every
 * second.
 */
public class DownloadService extends Service {
    boolean running = false;
    private Timer timer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
        timer.schedule(new QueueCheckTask(this), 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Stops further checks; a pass that is already running is not interrupted.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Blocks until takeNext returns null, then clears running so a later check can start a new
     * pass.
     */
    void startDownloads() {
        DownloadQueue queue = DownloadManager.getInstance().getDownloadQueue();
        AudioDownloader task;
        while ((task = queue.takeNext()) != null) {
            DownloadManager.getInstance().setCurrentTask(task);
            task.run();
        }
        running = false;
    }
}
