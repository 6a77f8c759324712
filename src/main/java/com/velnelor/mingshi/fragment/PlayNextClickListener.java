/*
 * Forwards taps on the player's next button to PlayerFragment.playNext, which resets progress and
 * advances the playlist.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

class PlayNextClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    PlayNextClickListener(PlayerFragment playerFragment) {

        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        playerFragment.playNext();
    }
}
