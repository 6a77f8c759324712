/*
 * Builds and starts a share of an audio through ShareSDK. prepare must run first: it stores the
 * audio, the title text, a time-stamped content line and the audio's share link, and it clears the
 * callback. share then fills the builder for the chosen platform and starts it on the Activity
 * last passed to getInstance, with ShareActionListener handling the result. The instance is a
 * singleton, so prepared values last until the next prepare.
 */
package com.velnelor.mingshi.support.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.api.ShareUrls;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import onekeyshare.b;
import onekeyshare.f;

/**
 * Social sharing
 */
public class ShareManager {
    /**
     * The Activity of the latest caller is kept, so a share goes from the screen that asked.
     */
    private static ShareManager instance = null;
    private AudioModel audio;
    private String shareContent;
    private String shareUrl;
    private String baseUrl = ShareUrls.shareAudioUrl + "?audio_id=";
    private String shareText;

    private static Context context;
    private int shareType;
    static Activity activity;
    f callback;

    PlatformActionListener actionListener = new ShareActionListener(this);

    f eventListener = new NoOpShareCallback(this);

    private ShareManager() {
    }

    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareManager();
            context = App.appContext;
        }
        ShareManager.activity = activity;
        return instance;
    }

    public void prepare(AudioModel audio) {

        shareText = audio.getName();

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The content begins with the hour and minute of preparing, such as "14:05", followed by a
        // fixed phrase with the app name.
        shareContent = sdf.format(date) + "，我在用" + App.appContext.getString(R.string.app_name) + "努力学习";
        this.audio = audio;
        // For audio id 57 the link is baseUrl, then "57&product_id=", then the configured product
        // id.
        shareUrl = baseUrl + audio.getId() + "&product_id=" + AppConfig.productId;
        this.shareType = 2;
        // With no callback, the result handlers skip their callback calls until something assigns
        // one again.
        this.callback = null;
    }

    public void share(String platName) {
        String text = shareText;
        String shareImgUrl = null;
        // Without a prepared audio, no image link is set.
        if (audio != null) {
            shareImgUrl = audio.getUrl();
        }
        String title = App.appContext.getString(R.string.app_name);
        String url = null;
        String blog_url = shareUrl;
        // QZone gets the audio's share link here; every other platform gets a fixed site address.
        if (!QZone.NAME.equals(platName)) {
            url = "http://www.appsite.example/";
        } else {
            url = blog_url;
        }
        // Any exception while building or starting the share ends in the share-failed toast
        // instead of propagating.
        try {
            ShareSDK.initSDK(context);
            b oks = new b();
            oks.a();

            oks.h(platName);
            oks.a(text);
            if (!QZone.NAME.equals(platName)) {
                oks.b(shareUrl);
            } else {
                oks.b(blog_url);
            }
            oks.c(shareContent);
            if (!QZone.NAME.equals(platName)) {
                oks.d(shareUrl);
            } else {
                oks.d(blog_url);
            }
            oks.a(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
            if (!TextUtils.isEmpty(shareImgUrl)) {
                oks.i(shareImgUrl);
            }
            if (QZone.NAME.equals(platName)) {
                oks.e(shareContent);
            }
            oks.f(title);
            oks.g(url);
            oks.a(actionListener);
            oks.a(eventListener);
            oks.a(true);
            oks.a(activity);
        }catch (Exception e) {
            ToastHelper.show("分享失败");
        }
    }
}
