// Stand-in for the one-key share builder (onekeyshare.b, named as the code calls it): collects
// what is shared, lets the f callback customise it, then hands the text and url to the platform's
// app with an ACTION_SEND intent and tells the listener how it went.
package onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class b {
    private static final int ACTION_SHARE = 9;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platformName;
    private PlatformActionListener listener;
    private f callback;

    // single sign-on off: nothing to do without the platforms' SDKs
    public void a() {
    }

    public void h(String platform) {
        platformName = platform;
    }

    public void a(String title) {
        params.title = title;
    }

    public void b(String titleUrl) {
        params.titleUrl = titleUrl;
    }

    public void c(String text) {
        params.text = text;
    }

    public void d(String url) {
        params.url = url;
    }

    public void a(Bitmap image) {
        params.imageData = image;
    }

    public void i(String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public void e(String comment) {
        params.comment = comment;
    }

    public void f(String site) {
        params.site = site;
    }

    public void g(String siteUrl) {
        params.siteUrl = siteUrl;
    }

    public void a(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void a(f callback) {
        this.callback = callback;
    }

    // silent share: there is no editing page here, so every share is silent
    public void a(boolean silent) {
    }

    public void a(Context context) {
        Platform platform = platformOf(platformName);
        if (callback != null) {
            callback.a(platform, params);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, params.text + " " + params.url);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            if (listener != null) {
                listener.onError(platform, ACTION_SHARE,
                        new ActivityNotFoundException(platform.getPackageName() + " is not installed"));
            }
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private static Platform platformOf(String name) {
        if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new QQ();
    }
}
