package com.velnelor.mingshi.service;

import java.util.TimerTask;

/**
 * Timer-thread tick that only hands off to the handler, since the UI-facing work runs there.
 */
class PlaybackTimerTask extends TimerTask {
    final MusicPlayService service;

    PlaybackTimerTask(MusicPlayService service) {
        super();
        this.service = service;
    }

    public void run() {
        // The null check covers the time after onDestroy released the player.
        if (this.service.mediaPlayer != null && this.service.mediaPlayer.isPlaying()) {
            this.service.updateSeekbarHandler.sendEmptyMessage(0);
        }

    }
}
