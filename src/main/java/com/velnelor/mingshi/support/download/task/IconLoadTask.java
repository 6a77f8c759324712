/*
 * Fetches the notification icon off the main thread, then passes it on the main thread to
 * ApkDownloader.showNotification, which starts the actual download. A failed load yields a null
 * bitmap instead of stopping the download, so the notification simply shows without an icon.
 */
package com.velnelor.mingshi.support.download.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
    final ApkDownloader owner;

    IconLoadTask(ApkDownloader owner) {
        this.owner = owner;
    }

    /**
     * Only the first URL is used. A malformed or null URL, an IO error or a non-200 response all
     * return null.
     */
    protected Bitmap loadBitmap(String... iconUrls) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(iconUrls[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();//获得图片的数据流
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    protected void showIcon(Bitmap bmp){
        super.onPostExecute(bmp);
        owner.showNotification(bmp);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap o) {
        showIcon(o);
    }
}
