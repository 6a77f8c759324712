/*
 * Share callback that prepares ShareManager with the captured track and then shares to one
 * platform per method: QQ, QZone, WeChat friends or WeChat Moments, named by the ShareSDK platform
 * constants.
 */
package com.velnelor.mingshi.fragment;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.dialog.ShareCallback;
import com.velnelor.mingshi.support.share.ShareManager;

class ShareTargetCallback implements ShareCallback {
    final ShareClickListener shareListener;
    final AudioModel audioModel;

    ShareTargetCallback(ShareClickListener shareListener, AudioModel audioModel) {
        this.shareListener = shareListener;
        this.audioModel = audioModel;
    }

    @Override
    public void onQQShare() {
        // prepare runs before share so that the platform gets this track. Both calls use the
        // ShareManager obtained for the player's activity.
        ShareManager.getInstance(shareListener.playerFragment.getActivity())
                .prepare(audioModel);
        ShareManager.getInstance(shareListener.playerFragment.getActivity()).share(QQ.NAME);
    }

    @Override
    public void onQZoneShare() {
        // The model was captured when the dialog was built, so a track change while the dialog is
        // open still shares the earlier track.
        ShareManager.getInstance(shareListener.playerFragment.getActivity())
                .prepare(audioModel);
        ShareManager.getInstance(shareListener.playerFragment.getActivity()).share(QZone.NAME);
    }

    @Override
    public void onWeixinShare() {
        ShareManager.getInstance(shareListener.playerFragment.getActivity())
                .prepare(audioModel);
        ShareManager.getInstance(shareListener.playerFragment.getActivity()).share(Wechat.NAME);
    }

    @Override
    public void onPYQShare() {
        ShareManager.getInstance(shareListener.playerFragment.getActivity())
                .prepare(audioModel);
        ShareManager.getInstance(shareListener.playerFragment.getActivity()).share(WechatMoments.NAME);
    }
}
