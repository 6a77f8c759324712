/*
 * Checks the index rules of the shared PlayerManager with audios built from id-only JSON. Traced:
 * at index 2 of three, next wraps to 0 (id 1); previous at 0 stays at 0. Next then moves to index
 * 1, id 2, and a new list holding id 2 at position 2 moves the index there, while a list without
 * it starts over at 0 with id 5.
 */
package com.velnelor.mingshi.support.player;

import static org.junit.Assert.assertEquals;

import com.velnelor.mingshi.model.AudioModel;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    private static List<AudioModel> audios(String... ids) {
        AudioModel[] models = new AudioModel[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Gson builds each model from JSON holding only an id, so the id is the only field
            // set.
            models[i] = new Gson().fromJson("{\"id\":" + ids[i] + "}", AudioModel.class);
        }
        return Arrays.asList(models);
    }

    @Test
    public void nextWrapsToTheFirstPreviousStopsAtTheFirstAndTheIndexFollowsTheCurrentAudioOrStartsOverWithoutIt() {
        PlayerManager player = PlayerManager.getInstance();
        player.setPlaylist(audios("1", "2", "3"));
        player.setCurrentIndex(2);
        player.next();
        assertEquals(0, player.getIndex());
        assertEquals(1, player.getCurrent().getId());
        player.previous();
        assertEquals(0, player.getIndex());
        player.next();
        player.setPlaylist(audios("9", "8", "2"));
        assertEquals(2, player.getIndex());
        assertEquals(2, player.getCurrent().getId());
        player.setPlaylist(audios("5", "6"));
        assertEquals(0, player.getIndex());
        assertEquals(5, player.getCurrent().getId());
    }
}
