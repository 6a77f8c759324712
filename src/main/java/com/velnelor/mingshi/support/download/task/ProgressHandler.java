/*
 * Runs DownloadThread's messages on the thread that created ApkDownloader, where the notification
 * and toasts are handled. Codes 101 and 102 end a download: both notify the listener, clear
 * started so another download can begin, and cancel the notification. Code 101 then shows a
 * failure toast, and 102 installs the downloaded file. Code 103 redraws the progress bar.
 */
package com.velnelor.mingshi.support.download.task;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velnelor.mingshi.R;

class ProgressHandler extends Handler{
    final ApkDownloader owner;

    ProgressHandler(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what) {
            //下载失败
            case 101:
                if(owner.listener != null)
                    owner.listener.onComplete();
                owner.started = false;
                if (owner.notificationManager != null) {
                    owner.notificationManager.cancel(12011);
                }
                Toast.makeText(owner.context, "下载失败", Toast.LENGTH_LONG).show();
                break;
            //下载成功
            case 102:
                if(owner.listener != null)
                    owner.listener.onComplete();
                owner.started = false;
                if (owner.notificationManager != null) {
                    owner.notificationManager.cancel(12011);
                }
                String apkFile = msg.obj.toString();
                owner.install(apkFile);
                break;
            //下载中
            case 103:
                DownloadProgress progress = (DownloadProgress)msg.obj;
                int percent = progress.getPercent();
                // Redraws only when the percent has risen by at least one point since the last
                // redraw, or has reached 100. For example, reports of 3, 3 and 4 redraw at 3 and
                // at 4 only, and a report of 0 never redraws.
                if(percent > 0 && (percent - owner.lastProgress >= 1 || percent == 100)) {
                    owner.lastProgress = percent;
                    if (owner.notificationManager != null && owner.notification != null) {
                        owner.notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, percent, false);
                        owner.notificationManager.notify(12011, owner.notification);
                    }
                }
                break;
            default:
                break;
        }
    }
}
