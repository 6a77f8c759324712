/*
 * Each message from PlaybackTimerTask makes this handler post the player's position and duration
 * in milliseconds under 400000, for example "15000,180000". Nothing is posted while the duration
 * is not positive or while playback has stopped.
 */
package com.velnelor.mingshi.service;

import android.os.Handler;
import android.os.Message;

import com.velnelor.mingshi.event.EventPoster;

class SeekbarUpdateHandler extends Handler {
    final MusicPlayService service;

    SeekbarUpdateHandler(MusicPlayService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        int position = this.service.mediaPlayer.getCurrentPosition();//获取当前播放时间
        int duration = this.service.mediaPlayer.getDuration();//获取总时间
        if (duration > 0 && this.service.mediaPlayer.isPlaying()) {
            EventPoster.postMessage(400000, position + "," + duration);
        }

    }
}
