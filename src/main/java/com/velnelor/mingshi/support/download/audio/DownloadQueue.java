/*
 * Holds waiting audio downloads first in, first out; takeNext removes and returns the oldest, or
 * null when none are waiting.
 */
package com.velnelor.mingshi.support.download.audio;

import java.util.LinkedList;
import java.util.Queue;

public class DownloadQueue {
    private Queue<AudioDownloader> pending;
    public DownloadQueue(){
        pending = new LinkedList<AudioDownloader>();
    }
    public void add(AudioDownloader task) {
        pending.add(task);
    }
    public AudioDownloader takeNext() {
        return pending.poll();
    }
    public int pendingCount() {
        return pending.size();
    }
}
