/*
 * Runs FileCache.deleteExpired on the thread its constructor starts.
 */
package com.velnelor.mingshi.support.utils.network;

class FileCacheCleaner implements Runnable {
    final FileCache cache;

    FileCacheCleaner(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.deleteExpired();
    }
}
