/*
 * Turns the notification buttons' broadcasts into playback actions. Stop calls
 * clearNotificationAndPause directly. Pause and play are posted as EventBus codes 400040 and
 * 400090, which the service's own subscriber turns into pause() and play(), so other subscribers
 * see them too. Play-next posts 400061.
 */
package com.velnelor.mingshi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnelor.mingshi.event.EventPoster;

class ServiceReceiver extends BroadcastReceiver {
    final MusicPlayService service;

    ServiceReceiver(MusicPlayService service) {
        super();
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(MusicPlayService.MUSIC_STOP)) {
            this.service.clearNotificationAndPause();

        } else if (action.equals(MusicPlayService.MUSIC_PAUSE)) {

            EventPoster.post(400040);
        } else if (action.equals(MusicPlayService.MUSIC_PLAY)) {

            EventPoster.post(400090);
        } else if (action.equals(MusicPlayService.MUSIC_PLAYNEXT)) {
            EventPoster.post(400061);
        }
    }
}
