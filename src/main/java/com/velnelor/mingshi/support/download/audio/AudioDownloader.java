package com.velnelor.mingshi.support.download.audio;

import android.os.Handler;
import android.os.Looper;

import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AudioDownloader extends Thread{
    AudioModel model;
    private int threadCount = 3;
    private int chunkSize;
    private boolean failed;
    public AudioModel getModel(){
        return model;
    }

    public void run(){
        SegmentDownloader[] threads = new SegmentDownloader[threadCount];

        try {
            URL url = new URL(model.getUrl());
            URLConnection conn= url.openConnection();
            int fileLength = conn.getContentLength();
            if (fileLength > 0) {
                // The chunk size is rounded up so the segments cover the whole file, e.g. 1000
                // bytes over 3 threads gives 334, 334 and 332.
                chunkSize = fileLength % threadCount == 0 ? fileLength / threadCount : fileLength / threadCount + 1;
                boolean allFinished = false;
                int downloadedAllSize = 0;
                // Segments write into this temporary file, which is renamed to .mp3 only once
                // every byte has arrived.
                File fd = new File(AppConfig.getInstance().getConfig("gPathDownload") + DownloadFiles.getAudioFileName(model)+".download");

                for (int i = 0; i < threads.length; i++) {
                    threads[i] = new SegmentDownloader(url,fd, chunkSize, i + 1);
                    threads[i].setName("Thread:" + i);
                    threads[i].start();
                }
                // Poll the segment threads until all are done or the download fails
                while (!allFinished&&!failed) {
                    downloadedAllSize = 0;
                    allFinished = true;
                    for (int i = 0; i < threads.length; i++) {
                        // Finished is read before the count, so the count of a finished segment
                        // is whole.
                        if (!threads[i].isFinished()) {
                            allFinished = false;
                        }
                        downloadedAllSize += threads[i].getDownloadedBytes();
                        // A segment thread that has ended without finishing failed.
                        if (!threads[i].isAlive() && !threads[i].isFinished()) {
                            failed = true;
                        }
                    }
                    // If every segment has ended but the byte total differs from the content
                    // length, the download has failed.
                    if (allFinished&&downloadedAllSize==fileLength) {
                        fd.renameTo(new File(AppConfig.getInstance().getConfig("gPathDownload") + DownloadFiles.getAudioFileName(model) + ".mp3"));
                        // The Handler on the main looper runs the completion callback on the UI
                        // thread instead of this worker thread.
                        new Handler(Looper.getMainLooper()).post(new DownloadSuccessTask(this));
                    } else if (allFinished) {
                        failed = true;
                    }
                }
                if(failed){
                    new Handler(Looper.getMainLooper()).post(new DownloadFailureTask(this));
                }

            } else {
                // No length means the server could not be reached or did not tell it.
                new Handler(Looper.getMainLooper()).post(new DownloadFailureTask(this));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new DownloadFailureTask(this));
        }

    }
}
