/*
 * Receives ShareSDK's share result and reports it to the manager's callback. Success and error
 * move to the UI thread of the Activity ShareManager last stored, through ShareSuccessTask and
 * ShareFailureTask. Cancel calls the callback's b directly on the thread that delivered it.
 */
package com.velnelor.mingshi.support.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final ShareManager manager;

    ShareActionListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ShareManager.activity.runOnUiThread(new ShareSuccessTask(this));
    }


    @Override
    public void onCancel(Platform platform, int i) {
        if (manager.callback != null) {
            manager.callback.b();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ShareManager.activity.runOnUiThread(new ShareFailureTask(this, platform));
    }
}
