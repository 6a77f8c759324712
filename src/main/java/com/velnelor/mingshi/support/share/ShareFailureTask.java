/*
 * Runs on the UI thread after a failed share. For either WeChat platform it shows a toast asking
 * to install WeChat first, and for any other platform a generic share-failed toast. It then calls
 * the callback's b method when a callback is set.
 */
package com.velnelor.mingshi.support.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.mingshi.support.utils.toast.ToastHelper;

class ShareFailureTask implements Runnable {

    final ShareActionListener listener;

    final Platform platform;

    ShareFailureTask(ShareActionListener listener, Platform platform) {
        this.listener = listener;
        this.platform = platform;
    }

    @Override
    public void run() {
        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                ToastHelper.show("请先安装微信");
        } else {
            ToastHelper.show("分享失败");
        }

        if (listener.manager.callback != null) {
            listener.manager.callback.b();
        }
    }
}
