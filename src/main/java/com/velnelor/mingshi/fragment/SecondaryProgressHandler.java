/*
 * On a message with what 1, copies PlayerFragment's nowLoadingPercent into the seek bar's
 * secondary progress and records it as nowSettingPercent. Other message codes are ignored.
 */
package com.velnelor.mingshi.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the buffered percent as the seek bar's secondary progress.
 */
class SecondaryProgressHandler extends Handler {
    final PlayerFragment playerFragment;

    SecondaryProgressHandler(PlayerFragment fragment) {
        playerFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            playerFragment.playSeekbar.setSecondaryProgress(playerFragment.nowLoadingPercent);
            playerFragment.nowSettingPercent = playerFragment.nowLoadingPercent;
        }
    }
}
