/*
 * Streams the APK over HTTP into the cache directory on a background thread and reports back only
 * through the handler. Each chunk read produces a progress message (103). The end of the stream
 * produces a completion message (102) carrying the file path. Any exception, or a response with no
 * positive length, produces a failure message (101). Completion and failure also log analytics
 * events tagged with the app name.
 */
package com.velnelor.mingshi.support.download.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

class DownloadThread extends Thread {
    final ApkDownloader owner;
    private Handler handler;
    private File apkFile;

    public DownloadThread(ApkDownloader owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    //下载成功
    private void onDownloadComplete() {
        //友盟统计
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("AppName", owner.appName);
        MobclickAgent.onEvent(App.appContext,App.appContext.getString(R.string.umeng_downloadapp_complete), map);

        Message msg = handler.obtainMessage();
        msg.what = 102;
        // The absolute path is what ProgressHandler passes on to ApkDownloader.install.
        msg.obj = apkFile.getAbsolutePath();
        handler.sendMessage(msg);
    }

    //下载失败
    private void onDownloadError() {
        //友盟统计
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("AppName", owner.appName);
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_downloadapp_exception), map);

        handler.sendEmptyMessage(101);
    }

    //更新下载进度
    public void reportProgress(DownloadProgress downloadProgress) {
        Message msg = handler.obtainMessage();
        msg.what = 103;
        msg.obj = downloadProgress;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            //创建缓存路径
            File fl = new File(AppConfig.getInstance().getConfig("gPathCache"));
            if (!fl.exists()) {
                fl.mkdirs();
            }

            //帮定URL
            URL url = new URL(owner.url);
            //获取文件名
            String name = new File(url.getPath()).getName();
            //判断文件名是否为空
            if (TextUtils.isEmpty(name)) {
                name = UUID.randomUUID().toString() + ".apk";
            }

            apkFile = new File(fl, name);
            //如果有残留文件则删除
            if (apkFile.exists()) {
                apkFile.delete();
            }

            //连接网络
            conn = (HttpURLConnection) url.openConnection();
            //获取文件长度
            int total = conn.getContentLength();
            // A percentage needs a positive length, so a response whose length is unknown
            // (reported as -1) or zero fails before any output file is opened.
            if (total <= 0) {
                onDownloadError();
                return;
            }
            fos = new FileOutputStream(apkFile);
            bis = new BufferedInputStream(conn.getInputStream());

            //循环更新下载进度
            byte[] buffer = new byte[1024];
            int downloaded = 0;
            int count = 0;
            // The read returns -1 at the end of the stream, which ends the loop. Progress is
            // reported after every chunk of up to 1024 bytes, and ProgressHandler redraws only
            // when the percent changes.
            while ((count = bis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                downloaded += count;
                reportProgress(new DownloadProgress(total, downloaded));
            }
            onDownloadComplete();
        } catch (Exception e) {
            e.printStackTrace();
            onDownloadError();
        } finally {
            // Errors while closing are caught and ignored, so cleanup never posts a second result
            // after the one already sent.
            try {
                //关闭链接
                if (conn != null) {
                    conn.disconnect();
                }
                //关闭文件流
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                //关闭输入流
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {

            }
        }
    }
}
