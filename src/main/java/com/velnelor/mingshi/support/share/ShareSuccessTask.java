/*
 * Runs on the UI thread after a successful share and calls the callback's a method when a callback
 * is set.
 */
package com.velnelor.mingshi.support.share;

class ShareSuccessTask implements Runnable {

    final ShareActionListener listener;

    ShareSuccessTask(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.manager.callback != null) {
            listener.manager.callback.a();
        }
    }
}
