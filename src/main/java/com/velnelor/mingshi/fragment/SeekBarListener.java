/*
 * Remembers the seek bar's latest value while it moves and posts it as text under code 400020 only
 * when the touch ends; MusicPlayService reads that value as a percent of the track's duration.
 */
package com.velnelor.mingshi.fragment;

import android.widget.SeekBar;

import com.velnelor.mingshi.event.EventPoster;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment playerFragment;
    int progress;

    SeekBarListener(PlayerFragment fragment) {
        playerFragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        EventPoster.postMessage(400020, progress + "");
    }
}
