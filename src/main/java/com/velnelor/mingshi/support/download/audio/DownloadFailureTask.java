/*
 * Posted to the main looper by AudioDownloader when a download fails; sends event 400200 with the
 * downloader's audio model.
 */
package com.velnelor.mingshi.support.download.audio;

import com.velnelor.mingshi.event.EventPoster;

class DownloadFailureTask implements Runnable {
    final AudioDownloader downloadTask;
    DownloadFailureTask(AudioDownloader downloadTask){
        this.downloadTask = downloadTask;
    }
    public void run(){
        EventPoster.postModel(400200, downloadTask.model);
    }
}
