/*
 * Pause button handler that only posts event 400040 through EventPoster and changes no views
 * itself.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

import com.velnelor.mingshi.event.EventPoster;

class PlayerPauseClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    PlayerPauseClickListener(PlayerFragment playerFragment) {

        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        EventPoster.post(400040);
    }
}
