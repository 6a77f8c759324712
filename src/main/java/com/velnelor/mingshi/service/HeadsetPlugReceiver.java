/*
 * Pauses the owning MusicPlayService when any broadcast arrives, as long as its player exists and
 * is playing. The intent's content is never read, so which broadcasts arrive depends only on how
 * the receiver is registered.
 */
package com.velnelor.mingshi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses playback when the headset is unplugged (android.media.AUDIO_BECOMING_NOISY).
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final MusicPlayService service;

    HeadsetPlugReceiver(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
            service.pause();
        }
    }
}
