/*
 * Callbacks for when a download starts and when it ends, whether it succeeded or failed.
 */
package com.velnelor.mingshi.support.download.task;

public interface DownloadListener {
    void onStart();
    void onComplete();
}
