/*
 * Gives ShareManager an f whose three methods do nothing. ShareManager uses it as its
 * eventListener.
 */
package com.velnelor.mingshi.support.share;

import cn.sharesdk.framework.Platform;

import onekeyshare.f;

class NoOpShareCallback implements f {

    final ShareManager manager;

    NoOpShareCallback(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(Platform platform, Platform.ShareParams shareParams) {

    }
}
