/*
 * Forwards taps on the player's back button to PlayerFragment.playPrevious, which resets progress
 * and moves the playlist back.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

class PlayPreviousClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    PlayPreviousClickListener(PlayerFragment playerFragment) {

        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        playerFragment.playPrevious();
    }
}
