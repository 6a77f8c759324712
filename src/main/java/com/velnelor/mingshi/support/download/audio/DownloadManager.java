package com.velnelor.mingshi.support.download.audio;

public class DownloadManager {
    private static DownloadManager instance;
    private static DownloadQueue downloadQueue;
    private static AudioDownloader currentTask;
    private DownloadManager(){
    }
    /**
     * Synchronized, since the queue's timer thread and the UI both ask; the queue is created only
     * together with the first instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            downloadQueue = new DownloadQueue();
        }

        return instance;
    }
    public void setCurrentTask(AudioDownloader currentTask){
        // The field is static, so every caller shares one current task.
        DownloadManager.currentTask = currentTask;
    }
    public DownloadQueue getDownloadQueue(){
        return downloadQueue;
    }
    public AudioDownloader getCurrentTask(){
        return currentTask;
    }
}
