/*
 * Plays audio with one MediaPlayer inside a started Service that is controlled through EventBus
 * codes rather than by binding: 400030, 400060 and 400070 load a new AudioModel, 400090 and 400040
 * resume and pause, and 400020 seeks. playUrl resets the player and prepares it asynchronously.
 * onPrepared starts it once audio focus is granted and posts an ongoing notification whose buttons
 * broadcast actions to ServiceReceiver. A one-second Timer drives SeekbarUpdateHandler, which
 * posts position and duration under 400000, and buffering percent goes out under 400010.
 */
package com.velnelor.mingshi.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.activity.MainActivity;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.fragment.PlaylistFragment;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.player.PlayerManager;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.utils.network.NetworkUtil;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String TAG = "MusicPlayService";

    /**
     * One id is used to post, update and cancel the notification, so each updateNotification
     * replaces the previous one.
     */
    public static final int notifyID = -1;
    private Timer mTimer = new Timer();//计时器
    private int retryTime = 0;
    private BroadcastReceiver headsetPlugReceiver = new HeadsetPlugReceiver(this);
    /**
     * Set true by pause and clearNotificationAndPause and false on start; updateNotification reads
     * it to pick the play or pause button.
     */
    private boolean isPause = false;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Built from a string resource when the class loads, so App.appContext must be set by then;
     * the product_id prefix makes these actions differ between builds with different product_id
     * values.
     */
    static final String MUSIC_PLAY = App.appContext.getString(R.string.product_id) + "MUSIC_PLAY";
    static final String MUSIC_PAUSE = App.appContext.getString(R.string.product_id) + "MUSIC_PAUSE";
    static final String MUSIC_STOP = App.appContext.getString(R.string.product_id) + "MUSIC_STOP";
    static final String MUSIC_PLAYNEXT = App.appContext.getString(R.string.product_id) + "MUSIC_PLAYNEXT";
    private ServiceReceiver serviceReceiver;

    public MediaPlayer mediaPlayer;
    /**
     * Set by the 400030, 400060 and 400070 events; playUrl plays its url, onError may replace that
     * url, and the notification shows its name.
     */
    private AudioModel nowPlayAudio;

    /**
     * mTimer runs this task on its own thread; it only signals updateSeekbarHandler, which uses
     * the looper of the thread that built the service, so player reads and event posts happen
     * there and not on the timer thread.
     */
    TimerTask timerTask = new PlaybackTimerTask(this);

    //播放声音时刷新进度条的handler
    Handler updateSeekbarHandler = new SeekbarUpdateHandler(this);
    AudioManager audioManager;
    /**
     * Kept in one field so the same listener is given to requestAudioFocus here and to
     * abandonAudioFocus in AudioFocusListener.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioFocusListener(this);

    //关闭通知栏上的通知并暂停声音播放
    final void clearNotificationAndPause() {
        // Used by the notification's close button; unlike pause(), it removes the notification
        // instead of redrawing it.
        mNotificationManager.cancel(notifyID);
        mediaPlayer.pause();
        isPause = true;
        PlayerManager.getInstance().setPaused(true);
    }


    //创建通知
    private void initNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * Rebuilds the custom view on each call from nowPlayAudio and isPause, so a track must have
     * been chosen first.
     */
    private void updateNotification() {
        RemoteViews mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.notification_music);
        mRemoteViews.setTextViewText(R.id.musicNotifyName, nowPlayAudio.getName());

        Intent musicPlayIntent = new Intent();
        // Paused shows the play icon wired to MUSIC_PLAY, and playing shows the pause icon wired
        // to MUSIC_PAUSE, so one button toggles the state.
        if (isPause) {
            mRemoteViews.setImageViewResource(R.id.musicPlay, R.drawable.notification_play);
            musicPlayIntent.setAction(MUSIC_PLAY);
        } else {
            mRemoteViews.setImageViewResource(R.id.musicPlay, R.drawable.notification_pause);
            musicPlayIntent.setAction(MUSIC_PAUSE);
        }
        // Play and next share request code 0 but differ in action, so Android keeps them as
        // separate pending intents.
        PendingIntent musicPlayButton = PendingIntent.getBroadcast(this, 0, musicPlayIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.musicPlay, musicPlayButton);

        Intent musicPlayNextIntent = new Intent();
        musicPlayNextIntent.setAction(MUSIC_PLAYNEXT);
        PendingIntent musicPlayNextButton = PendingIntent.getBroadcast(this, 0, musicPlayNextIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.musicNext, musicPlayNextButton);

        Intent musicCloseIntent = new Intent();
        musicCloseIntent.setAction(MUSIC_STOP);
        PendingIntent musicCloseButton = PendingIntent.getBroadcast(this, 1, musicCloseIntent, PendingIntent.FLAG_ONE_SHOT);
        mRemoteViews.setOnClickPendingIntent(R.id.musicClose, musicCloseButton);

        mNotification.tickerText = nowPlayAudio.getName();
        mNotification.icon = R.drawable.ic_launcher;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotification.contentView = mRemoteViews;
        mNotificationManager.notify(notifyID, mNotification);
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void OnEventThread(EventMessage message) {
        int code = message.getCode();
        switch (code) {
            case 400020://拖放进度条
                // Example: progress 50 on a 240000 ms track seeks to 50 * 240000 / 100 = 120000
                // ms; multiplying first keeps the integer division from losing precision.
                mediaPlayer.seekTo(Integer.parseInt(message.getMessage()) * mediaPlayer.getDuration() / 100);
                break;
            case 400090://继续播放
                play();
                break;
            case 400040://暂停
                pause();
                break;
            case 400030://开始新播放
                // Without network, nowPlayAudio is left as it was and only a toast appears.
                if (NetworkUtil.isNetworkAvailable()) {
                    nowPlayAudio = (AudioModel) message.getData();
                    retryTime = 0;
                    if (nowPlayAudio.getUrl() != null) {
                        playUrl();
                    }
                } else {
                    ToastHelper.show(App.appContext.getString(R.string.no_network));
                }
                break;
            case 400060:
            case 400070:
            {
                if(NetworkUtil.isNetworkAvailable()) {
                    // playUrl sets the completion listener again, so it stays null only when the
                    // new audio has no url.
                    mediaPlayer.setOnCompletionListener(null);
                    nowPlayAudio = (AudioModel) message.getData();
                    retryTime = 0;
                    if (nowPlayAudio.getUrl() != null) {
                        playUrl();
                    }
                }else{
                    ToastHelper.show(App.appContext.getString(R.string.no_network));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        EventPoster.postMessage(400010, percent + "");
    }

    /**
     * Posts 400000 with position and duration both 0, the code SeekbarUpdateHandler uses for
     * progress, so progress subscribers see a reset.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_play_succ));
        EventPoster.postMessage(400000, "0,0");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        mediaPlayer = new MediaPlayer();
        serviceReceiver = new ServiceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MUSIC_PLAY);
        filter.addAction(MUSIC_PAUSE);
        filter.addAction(MUSIC_STOP);
        filter.addAction(MUSIC_PLAYNEXT);
        registerReceiver(serviceReceiver, filter);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // With looping on, a finished track restarts from its beginning.
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);

        // Android sends this action when output is about to switch to the speaker, for example
        // when headphones are unplugged.
        IntentFilter headsetPlugFilter = new IntentFilter(
                "android.media.AUDIO_BECOMING_NOISY");
        registerReceiver(headsetPlugReceiver, headsetPlugFilter);
        mTimer.schedule(timerTask, 0, 1000);
        initNotification();
    }

    /**
     * The player is nulled before mTimer.cancel; PlaybackTimerTask tests for null, so a timer run
     * in between does nothing. Everything registered in onCreate is undone here.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mTimer.cancel();
        unregisterReceiver(serviceReceiver);
        mNotificationManager.cancel(notifyID);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(headsetPlugReceiver);
        headsetPlugReceiver = null;
        super.onDestroy();
    }

    /**
     * The middle check holds only on the third error, which switches to urls[1], so urls needs at
     * least two entries by then; errors 1, 2 and 4 retry the current url. Returning true marks the
     * error handled, so MediaPlayer doesn't call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // retryTime is set back to 0 when a new track is chosen, so it counts the errors of one
        // track.
        retryTime++;
        if (retryTime > 2 && retryTime < 4) {
            nowPlayAudio.setUrl(nowPlayAudio.getUrls()[1]);
        }
        // From the fifth error on, playback stops and the player is reset for the next track.
        if (retryTime > 4) {
            MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_play_error));
            mediaPlayer.reset();
            return true;
        }
        playUrl();
        return true;
    }

    /**
     * Called after prepareAsync in playUrl. Playback starts only when transient focus is granted;
     * otherwise the player stays prepared but silent and the notification is not updated.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if (player == mediaPlayer) {

            int result = audioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();
                isPause = false;
                updateNotification();
            }
        }
    }

    /**
     * A null intent arrives when the system restarts the service after killing it; other starts
     * use the base Service's return value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        } else
            return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 暂停
    public void pause() {
        // Reached from the 400040 event and from AudioFocusListener on a permanent focus loss; the
        // redrawn notification then offers the play button.
        mediaPlayer.pause();
        isPause = true;
        PlayerManager.getInstance().setPaused(true);
        updateNotification();
    }

    // 开始
    public void play() {
        // Unlike onPrepared, this code does not check the focus result, so start runs either way.
        audioManager.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mediaPlayer.start();
        isPause = false;
        PlayerManager.getInstance().setPaused(false);
        updateNotification();

    }

    //开始播放
    public void playUrl() {
        // reset puts the player back in its idle state, which setDataSource requires, and
        // prepareAsync returns at once, leaving onPrepared to start the sound. PlayerManager is
        // marked unpaused and 400130 is posted before preparation ends. If a call throws, the
        // trace is printed and the steps after it are skipped, including saving nowPlayingAudio
        // and nowPlayingPage.
        try {
            MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_play));//友盟统计
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(nowPlayAudio.getUrl());
            mediaPlayer.prepareAsync();
            PlayerManager.getInstance().setPaused(false);
            EventPoster.post(400130);
            AppConfig.getInstance().setConfig("nowPlayingAudio", new Gson().toJson(nowPlayAudio));//保存当前播放的mp3
            // Page from playlist index with 20 items per page: index 25, nowMinPage 1 gives
            // (25+0)/20+1 = 2, and index 19, the last of page 1, gives 1.
            AppConfig.getInstance().setConfig("nowPlayingPage", ((PlayerManager.getInstance().getIndex() + (PlaylistFragment.nowMinPage - 1) * PlaylistFragment.pageSize) / PlaylistFragment.pageSize) + 1);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
