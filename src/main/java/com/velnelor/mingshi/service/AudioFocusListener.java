package com.velnelor.mingshi.service;

import android.media.AudioManager;

/**
 * On losing focus, pauses and gives up the focus request.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MusicPlayService service;

    AudioFocusListener(MusicPlayService service) {
        this.service = service;
    }

    public void onAudioFocusChange(int focus) {
        // -1 is AudioManager.AUDIOFOCUS_LOSS; transient losses are ignored here.
        if (focus == -1) {
            if (this.service.mediaPlayer != null && this.service.mediaPlayer.isPlaying()) {
                this.service.pause();
            }

            // Focus is abandoned even if nothing was playing.
            this.service.audioManager.abandonAudioFocus(this.service.afChangeListener);
        }

    }
}
