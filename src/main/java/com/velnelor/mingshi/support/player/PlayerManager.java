/*
 * Keeps the playlist, current audio, index and paused flag as static state behind a lazily created
 * singleton, so every caller shares them. The list and a placeholder audio exist only after the
 * first getInstance. Moving with setCurrentIndex, next, previous or a new playlist updates the
 * index, and most of these post an event. Setting the paused flag posts one of two other events.
 */
package com.velnelor.mingshi.support.player;

import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.model.AudioModel;

import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName PlayerManager
 * @Description 播放管理器
 */
public class PlayerManager {

    private static PlayerManager instance;
    private static AudioModel current;
    private static List<AudioModel> playlist;
    private static boolean paused = false;
    private static int index = 0;// 顺序播放时的序列号

    private PlayerManager() {
    }

    /**
     * 获取播放管理器实例
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();

            playlist = new LinkedList<AudioModel>();// 实例化播放列表
            current = new AudioModel();// 实例化正在播放的音频
        }
        return instance;
    }

    public void setCurrentIndex(int index) {
        PlayerManager.index = index;
        // Throws for an index outside the playlist. Unlike next and previous, no event is posted
        // here.
        current = playlist.get(PlayerManager.index);
    }

    public void setCurrent(AudioModel audio) {
        current = audio;
    }

    public void setPlaylist(List<AudioModel> audios) {
        // The list is refilled in place, and the index follows the current audio by id; if the id
        // is not found the index starts over at the first audio.
        playlist.clear();
        playlist.addAll(audios);
        index = 0;

        // 根据音频ID，找到播放序列号
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId() == current.getId()) {
                index = i;
                break;
            }
        }
        EventPoster.post(400100);
    }

    public void setPaused(boolean paused) {
        PlayerManager.paused = paused;
        if (paused == true)
            EventPoster.post(400120);
        else
            EventPoster.post(400110);
    }

    /**
     * Reads the playlist at index rather than the current field. On an empty playlist it returns
     * null, and an audio given to setCurrent shows only if it sits at index.
     */
    public AudioModel getCurrent() {
        return playlist.size() > 0 ? playlist.get(index) : null;
    }

    public int getIndex() {
        return index;
    }

    public void next() {
        if (playlist.size() > 0) {
            // Wraps from the last audio to the first: with three audios, index 2 becomes 0.
            if (index < playlist.size() - 1) index++;
            else index = 0;
            current = playlist.get(index);

            EventPoster.post(400100);
        }
    }

    public void previous() {
        if (playlist.size() > 0) {
            // Unlike next, this stays on the first audio instead of wrapping.
            if (index > 0) index--;
            else index = 0;
            current = playlist.get(index);

            EventPoster.post(400100);
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
