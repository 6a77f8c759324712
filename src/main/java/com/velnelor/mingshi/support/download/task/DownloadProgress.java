/*
 * Holds the byte counts from one progress report and turns them into a whole percent.
 */
package com.velnelor.mingshi.support.download.task;

public class DownloadProgress {
    private int total;
    private int downloaded;

    public DownloadProgress(int total, int downloaded) {
        this.total = total;
        this.downloaded = downloaded;
    }

    public int getPercent() {
        // For example, 512 of 2048 bytes gives 25; the clamps that follow keep the result within 0
        // to 100.
        int p = (int)((double)downloaded / (double) total * 100);
        p = p <= 100 ? p : 100;
        p = p < 0 ? 0 : p;
        return p;
    }
}
