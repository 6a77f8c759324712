/*
 * Exercises the music service through the real UI and Android shadows: tapping a row, the player
 * buttons and seek bar, the notification's actions, pauses on interruptions, error recovery, and
 * the timer threads ended on shutdown. Each test starts the app, takes the running
 * MusicPlayService and waits for the first 40 rows so there is a playlist. The helpers read the
 * shadow player's state after idling the main looper, the playing audio id from the
 * nowPlayingAudio config JSON, and the notification posted under the service's notifyID. Clicks
 * and broadcasts act through the app itself, and assertions only read results.
 */
package com.velnelor.mingshi.service;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Both addresses are served by the stub server; repeated errors move playback from LESSON to
     * MIRROR.
     */
    private static final String LESSON = "http://localhost:8417/files/lesson.wav";
    private static final String MIRROR = "http://localhost:8417/files/lesson-mirror.wav";

    private FreshStart app;
    private MusicPlayService service;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = FreshStart.start();
        service = app.player.get();
        list = app.view(R.id.lvPlaylist);
        assertTrue(idleUntil(() -> list.getCount() == 40));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View view(int id) {
        return app.view(id);
    }

    private ShadowMediaPlayer.State state() {
        // Idling first lets work that a click or broadcast posted to the main looper run before
        // the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(service.mediaPlayer).getState();
    }

    private int playingId() {
        // nowPlayingAudio holds the playing AudioModel as JSON, so parsing it gives that audio's
        // id.
        return new Gson().fromJson(AppConfig.getInstance().getConfig("nowPlayingAudio"), AudioModel.class).getId();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(MusicPlayService.notifyID);
    }

    private void play() throws Exception {
        view(R.id.btnPlay).performClick();
        // Every test that plays goes through this helper, so each play is checked to have reached
        // STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
    }

    @Test
    public void tappingARowPlaysThatAudio() throws Exception {
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, so the first visible position is subtracted to
        // reach row 19, which holds audio id 20.
        list.getChildAt(19 - list.getFirstVisiblePosition()).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(DataSource.toDataSource(LESSON), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(20, playingId());
        // The config keeps the page of the playing audio, and row 19 lies on page 1.
        assertEquals("1", AppConfig.getInstance().getConfig("nowPlayingPage"));
        assertEquals("化学名师讲堂 第20讲", notification().tickerText.toString());
    }

    @Test
    public void thePlayerButtonsAndSeekBarDriveTheServiceAndItsTicksShowTheTime() throws Exception {
        play();
        assertEquals(1, playingId());
        assertEquals(View.VISIBLE, view(R.id.btnPause).getVisibility());
        view(R.id.btnPause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertEquals(View.VISIBLE, view(R.id.btnPlay).getVisibility());
        play();

        view(R.id.btnPlayNext).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(2, playingId());
        view(R.id.btnPlayBack).performClick();
        // Two back presses from audio 2 end on audio 1: the first moves to index 0 and the second
        // stays there, as PlayerManagerTest checks.
        view(R.id.btnPlayBack).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(1, playingId());

        SeekBar seekBar = (SeekBar) view(R.id.sbPlay);
        // With a total of 03:00, or 180000 ms, progress 50 out of 100 seeks to half: 90000 ms,
        // shown as 01:30 on a later tick.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(90000, service.mediaPlayer.getCurrentPosition());
        TextView playTime = (TextView) view(R.id.txtPlayTime);
        assertTrue(idleUntil(() -> playTime.getText().toString().equals("01:30")));
        assertEquals("03:00", ((TextView) view(R.id.txtTotalTime)).getText().toString());
        assertEquals(50, seekBar.getProgress());
        // A buffering percent of 60 reaches the seek bar's secondary progress only on a later
        // tick, hence the wait.
        service.onBufferingUpdate(service.mediaPlayer, 60);
        assertTrue(idleUntil(() -> seekBar.getSecondaryProgress() == 60));
    }

    private void press(String action) throws Exception {
        // Rebuilds the broadcast intent the notification holds: the stop action with request code
        // 1 and FLAG_ONE_SHOT, the others with code 0. FLAG_NO_CREATE returns only an existing
        // PendingIntent, so if none matches getBroadcast gives null and send fails the test.
        boolean close = action.equals(MusicPlayService.MUSIC_STOP);
        PendingIntent button = PendingIntent.getBroadcast(service, close ? 1 : 0, new Intent(action),
                PendingIntent.FLAG_NO_CREATE | (close ? PendingIntent.FLAG_ONE_SHOT : 0));
        button.send();
    }

    @Test
    public void theNotificationButtonsActOnThePlayer() throws Exception {
        play();
        press(MusicPlayService.MUSIC_PAUSE);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        press(MusicPlayService.MUSIC_PLAY);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        press(MusicPlayService.MUSIC_PLAYNEXT);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(2, playingId());
        press(MusicPlayService.MUSIC_STOP);
        // The close action pauses the player rather than resetting it, and removes the
        // notification.
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertNull(notification());
    }

    @Test
    public void playbackPausesOnHeadsetUnplugFocusLossAndAnIncomingCall() throws Exception {
        play();
        // The headset-unplug broadcast is sent through the service itself.
        service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());

        play();
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Calls the focus listener from the service's last focus request, as the system would on a
        // lasting loss.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());

        play();
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call state set on the telephony shadow must pause playback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
    }

    @Test
    public void errorsRetryTheUrlThenSwitchToTheSecondOneTheFifthStopsAndTheNextAudioStartsItsOwnCount() throws Exception {
        play();
        // Traced: errors 1 and 2 replay LESSON and errors 3 and 4 replay MIRROR, each leaving the
        // player started again.
        for (int error = 1; error <= 4; error++) {
            shadowOf(service.mediaPlayer).invokeErrorListener(1, 0);
            assertEquals(ShadowMediaPlayer.State.STARTED, state());
            assertEquals(DataSource.toDataSource(error < 3 ? LESSON : MIRROR),
                    shadowOf(service.mediaPlayer).getDataSource());
        }
        shadowOf(service.mediaPlayer).invokeErrorListener(1, 0);
        // The fifth error gives up and leaves the player IDLE.
        assertEquals(ShadowMediaPlayer.State.IDLE, state());

        view(R.id.btnPlayNext).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(2, playingId());
        // The error count is per audio, so audio 2's first error replays LESSON again.
        shadowOf(service.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(DataSource.toDataSource(LESSON), shadowOf(service.mediaPlayer).getDataSource());
    }

    @Test
    public void closingTheAppEndsThePlayerTimers() throws Exception {
        // java.util.Timer names its threads "Timer-" plus a number, so new threads with that
        // prefix after a restart are the timers this app started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        FreshStart again = FreshStart.restart();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(2, timers.size());
        again.stop();
        for (Thread timer : timers) {
            // Each timer gets up to 2000 ms to end after stop.
            timer.join(2000);
            assertFalse(timer.getName(), timer.isAlive());
        }
    }
}
