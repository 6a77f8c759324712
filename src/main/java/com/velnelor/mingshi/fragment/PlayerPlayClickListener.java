/*
 * Play button handler. When PlayerManager reports paused it posts 400090. Otherwise it posts
 * 400030 with the current track and, when online with no current track, asks the player fragment
 * to load the saved featured page.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.player.PlayerManager;
import com.velnelor.mingshi.support.utils.network.NetworkUtil;

class PlayerPlayClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    PlayerPlayClickListener(PlayerFragment playerFragment) {

        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        if (PlayerManager.getInstance().isPaused()) {
            EventPoster.post(400090);

        } else {
            AudioModel current = PlayerManager.getInstance().getCurrent();
            EventPoster.postModel(400030, current);
            // The current track is read again here; when it is still null, the page load is what
            // supplies tracks to play.
            if (NetworkUtil.isNetworkAvailable()) {
                if (PlayerManager.getInstance().getCurrent() == null) {
                    playerFragment.loadNowPlayingPage();
                }
            }
        }
    }
}
