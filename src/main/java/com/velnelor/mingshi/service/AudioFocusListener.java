/*
 * Serves as MusicPlayService's audio focus listener. On a permanent loss it pauses the player if
 * the player exists and is playing, then gives focus up, so play and onPrepared have to request
 * focus again. The null check covers the time after onDestroy.
 */
package com.velnelor.mingshi.service;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MusicPlayService service;

    AudioFocusListener(MusicPlayService service) {
        this.service = service;
    }

    public void onAudioFocusChange(int focus) {
        // Transient losses are ignored here.
        if (focus == AudioManager.AUDIOFOCUS_LOSS) {
            if (this.service.mediaPlayer != null && this.service.mediaPlayer.isPlaying()) {
                this.service.pause();
            }

            this.service.audioManager.abandonAudioFocus(this.service.afChangeListener);
        }

    }
}
