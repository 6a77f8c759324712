/*
 * Each run sends a new message with what set to 1 to the fragment's setSecondaryHandler, but only
 * while nowLoadingPercent exceeds nowSettingPercent; otherwise the run does nothing.
 */
package com.velnelor.mingshi.fragment;

import android.os.Message;

import java.util.TimerTask;

class PlayerProgressTask extends TimerTask {
    final PlayerFragment playerFragment;

    PlayerProgressTask(PlayerFragment fragment) {
        super();
        playerFragment = fragment;
    }

    public void run() {
        Message message = new Message();
        message.what = 1;
        if (playerFragment.nowLoadingPercent > playerFragment.nowSettingPercent) {
            playerFragment.setSecondaryHandler.sendMessage(message);
        }

    }
}
