/*
 * Downloads an APK from a URL and hands it to the system installer, showing progress in a
 * notification. start() logs an analytics event and launches IconLoadTask to fetch the icon. That
 * task's result calls showNotification, which builds the notification and starts DownloadThread.
 * The thread posts failure, completion and progress messages to the ProgressHandler created here,
 * which updates the notification or calls install. The started flag, lastProgress and the
 * notification fields are shared with ProgressHandler, which clears started when a download ends.
 */
package com.velnelor.mingshi.support.download.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class ApkDownloader{
    //上下文
    Context context;
    //下载地址
    String url;
    //应用名称
    String appName;
    //应用图标
    private String iconUrl;
    //进度条标题
    private String progressTitle;
    //提醒器
    NotificationManager notificationManager;
    /**
     * Built once in showNotification and reused by ProgressHandler, which changes its progress bar
     * and reposts it under the same id 12011.
     */
    Notification notification;
    //是否已经启动下载
    boolean started = false;
    //当前最后进度
    int lastProgress = 0;
    //下载监听器
    DownloadListener listener = null;
    //进度更新器
    private Handler handler;

    //构造函数
    public ApkDownloader(Context ctx, String url) {
        // Uses the default title text with no icon URL and no listener; a null icon URL makes
        // IconLoadTask fail to build a URL, so the bitmap is null and the notification shows
        // without an icon.
        this(ctx, url, "开始更新", null, null);
    }

    //构造函数
    public ApkDownloader(Context ctx, String url, final String appName, String iconUrl, DownloadListener listener) {
        // The no-argument Handler binds to the looper of the calling thread, so the constructor
        // must run on a thread with a looper, normally the main thread, for progress messages to
        // be delivered.
        handler = new ProgressHandler(this);

        this.context = ctx;
        this.url = url;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.progressTitle = "正在下载" + appName;
        this.listener = listener;
    }

    void showNotification(Bitmap bitmap){
        if (!started) {
            //设置开始下载标记
            started = true;
            //初始化提醒器
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //显示进度提醒
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = progressTitle;
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_downloadapp);
            notification.contentView.setTextViewText(R.id.txtDownloadNotifyTitle, progressTitle);
            // The maximum of 100 matches the 0 to 100 range that DownloadProgress.getPercent
            // returns.
            notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, 0, false);
            if(bitmap != null)
                notification.contentView.setImageViewBitmap(R.id.imgDownloadNotifyIcon, bitmap);


            Intent intent = new Intent(context, MainActivity.class);
            // With FLAG_UPDATE_CURRENT and the app name resource id as request code, repeated
            // downloads reuse one pending intent that opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentIntent = pendingIntent;
            notificationManager.notify(12011, notification);
            if(listener != null)
                listener.onStart();

            //开始下载
            new DownloadThread(this, handler).start();
        }
    }

    //开始下载
    public void start() {
        //友盟统计
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("AppName", appName);
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_downloadapp), map);
        //加载图标
        new IconLoadTask(this).execute(iconUrl);
    }

    //非静默安装
    public void install(String fileName) {
        File file = new File(fileName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The file is passed as a file Uri with the package archive MIME type;
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a non-activity context.
        context.startActivity(intent);
    }
}
