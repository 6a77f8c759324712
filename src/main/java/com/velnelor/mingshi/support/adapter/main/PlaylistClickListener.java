/*
 * Handles a tap on a playlist row. If the tapped audio is not already current, it refreshes the
 * list so the highlight moves, and it makes the row the player's current index. It then posts two
 * events, the first carrying the new current audio.
 */
package com.velnelor.mingshi.support.adapter.main;

import android.view.View;

import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.player.PlayerManager;

class PlaylistClickListener implements View.OnClickListener {

    final AudioModel audio;
    final int position;
    final AudioListAdapter adapter;

    PlaylistClickListener(AudioListAdapter adapter, AudioModel audio, int position) {
        this.adapter = adapter;
        this.audio = audio;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (audio.getId() != PlayerManager.getInstance().getCurrent().getId()) {// 正在播放的音频ID不能和点击的音频ID一样
            adapter.notifyDataSetChanged();// 刷新“正在播放”
            // The row position is used as the player's playlist index, so the adapter's list and
            // PlayerManager's playlist must share the same order.
            PlayerManager.getInstance().setCurrentIndex(position);
            EventPoster.postModel(400030, PlayerManager.getInstance().getCurrent());
            EventPoster.post(400100);
        }
    }
}
