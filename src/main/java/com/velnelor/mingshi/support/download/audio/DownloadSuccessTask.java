/*
 * Posted to the main looper once every segment finished and the file was renamed; sends event
 * 400170.
 */
package com.velnelor.mingshi.support.download.audio;

import com.velnelor.mingshi.event.EventPoster;

class DownloadSuccessTask implements Runnable {
    final AudioDownloader downloadTask;
    DownloadSuccessTask(AudioDownloader downloadTask){
        this.downloadTask = downloadTask;
    }
    public void run(){
        EventPoster.post(400170);
    }
}
