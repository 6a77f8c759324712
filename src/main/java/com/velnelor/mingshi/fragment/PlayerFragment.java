/*
 * Player screen fragment that drives playback through events. init starts MusicPlayService and
 * creates a timer. initUI wires the buttons to small listener classes and schedules a progress
 * task every 10 ms. onDestroy cancels the timer and stops the service. Progress events update the
 * time labels and seek bar, and reaching the end advances to the next track. Previous and next
 * move PlayerManager, post the new current track, and reload the saved featured page when no track
 * is current while the network is up.
 */
package com.velnelor.mingshi.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AudioDao;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.event.EventPoster;
import com.velnelor.mingshi.fragment.base.BaseFragment;
import com.velnelor.mingshi.service.MusicPlayService;
import com.velnelor.mingshi.support.player.PlayerManager;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.utils.DensityUtils;
import com.velnelor.mingshi.support.utils.network.NetworkUtil;

import java.util.Timer;

public class PlayerFragment extends BaseFragment {

    public static final String TAG = "PlayerFragment";
    /**
     * Action string set on both the start and stop intents for MusicPlayService.
     */
    private static final String playService = "service.MusicPlayService";
    private TextView tvPlayTime;
    private TextView tvTotalTime;
    private Timer mTimer;
    SeekBar playSeekbar;
    private TextView tvMoreApp;

    private ImageView btnPlay;
    private ImageView btnNext;
    private ImageView btnPause;
    private ImageView btnBack;
    private ImageView btnDownload;
    private ImageView btnDownloaded;
    private ImageView btnShare;

    /**
     * nowLoadingPercent holds the latest buffering percentage from event 400010. Both values
     * return to 0 on every track change and are package-visible to the other classes here.
     */
    int nowLoadingPercent = 0;
    int nowSettingPercent = 0;

    Handler setSecondaryHandler = new SecondaryProgressHandler(this);

    /**
     * The bar is reset before moving, so the old track's progress never shows for the new one. The
     * new current track, which may be null, is posted with code 400070. When it is null and the
     * network is up, the saved featured page is loaded to refill the playlist.
     */
    final void playPrevious() {
        resetProgress();
        PlayerManager.getInstance().previous();
        EventPoster.postModel(400070, PlayerManager.getInstance().getCurrent());
        if (NetworkUtil.isNetworkAvailable()) {
            if (PlayerManager.getInstance().getCurrent() == null) {
                loadNowPlayingPage();
            }
        }
    }

    /**
     * 播放下一个位置的歌曲
     */
    final void playNext() {
        // Follows the same steps as playPrevious but advances and posts 400060; PlaylistFragment
        // handles both codes by arming its scroll-to-current-track flag.
        resetProgress();
        PlayerManager.getInstance().next();
        EventPoster.postModel(400060, PlayerManager.getInstance().getCurrent());
        if (NetworkUtil.isNetworkAvailable()) {
            if (PlayerManager.getInstance().getCurrent() == null) {
                loadNowPlayingPage();
            }
        }
    }

    /**
     * Updates are skipped while the user holds the seek bar, so dragging is not overwritten. A
     * value of exactly 100 triggers playNext, and the end-of-track branch in onEventComming relies
     * on this.
     */
    private void updateProgress(int progress) {
        if (!playSeekbar.isPressed()) {
            playSeekbar.setProgress(progress);
            if (progress == 100) {
                playNext();
            }
        }
    }

    /**
     * Loads the page number stored under nowPlayingPage, falling back to page 1 when the value is
     * null, empty or "0". For example, a stored "4" loads page 4. Any other value must parse as an
     * int.
     */
    final void loadNowPlayingPage() {
        String nowPlayingPage = AppConfig.getInstance().getConfig("nowPlayingPage");
        if (nowPlayingPage == null || nowPlayingPage.equals("0") || nowPlayingPage.equals("")) {
            new AudioDao().loadFeaturedAudios(1);
        } else {
            new AudioDao().loadFeaturedAudios(Integer.parseInt(nowPlayingPage));
        }
    }

    private void resetProgress() {
        playSeekbar.setProgress(0);
        playSeekbar.setSecondaryProgress(0);
        nowLoadingPercent = 0;
        nowSettingPercent = 0;
    }

    /**
     * Runs PlayerProgressTask at once and then every 10 ms on mTimer's background thread, so
     * mTimer must already exist.
     */
    private void startProgressTimer() {
        mTimer.schedule(new PlayerProgressTask(this), 0, 10);
    }

    private void showPauseButton() {
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Converts milliseconds to mm:ss. For example, 125000 ms is 125 s, which is 2 minutes and 5
     * seconds, so the result is "02:05". Minutes do not roll into hours, so 3725000 ms shows
     * "62:05".
     */
    public String formatTime(int time) {
        int totalSecond = time / 1000;
        int totalMinutes = (totalSecond / 60);
        int second = totalSecond % 60;
        return String.format("%02d:%02d", totalMinutes, second);
    }

    @Override
    protected void init() {
        // mTimer must exist before initUI calls startProgressTimer.
        mTimer = new Timer();
        Intent startPlayServiceIntent = new Intent(App.appContext, MusicPlayService.class);
        startPlayServiceIntent.setAction(playService);
        App.appContext.startService(startPlayServiceIntent);
    }

    @Override
    protected void initUI() {
        View.inflate(getActivity(), R.layout.fragment_player, layBodyBox);

        playSeekbar = (SeekBar) findViewById(R.id.sbPlay);
        btnPlay = (ImageView) findViewById(R.id.btnPlay);
        btnPause = (ImageView) findViewById(R.id.btnPause);
        btnBack = (ImageView) findViewById(R.id.btnPlayBack);
        btnNext = (ImageView) findViewById(R.id.btnPlayNext);
        btnDownload = (ImageView) findViewById(R.id.btnDownload);
        btnDownloaded = (ImageView) findViewById(R.id.btnDownloaded);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        tvPlayTime = (TextView) findViewById(R.id.txtPlayTime);
        tvTotalTime = (TextView) findViewById(R.id.txtTotalTime);
        tvMoreApp = (TextView) findViewById(R.id.txtMoreApp);

        // Gives the seek bar 8 dp of top and bottom padding, converted to pixels for the screen
        // density.
        playSeekbar.setPadding(0, DensityUtils.dpToPixels(8), 0, DensityUtils.dpToPixels(8));

        //设置seek_bar
        playSeekbar.setOnSeekBarChangeListener(new SeekBarListener(this));

        btnPlay.setOnClickListener(new PlayerPlayClickListener(this));

        btnPause.setOnClickListener(new PlayerPauseClickListener(this));

        btnNext.setOnClickListener(new PlayNextClickListener(this));

        btnBack.setOnClickListener(new PlayPreviousClickListener(this));

        startProgressTimer();

        btnShare.setOnClickListener(new ShareClickListener(this));

        tvMoreApp.setOnClickListener(new MoreAppClickListener(this));

        btnDownload.setOnClickListener(new DownloadClickListener(this));

    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no progress task keeps running. The service is then
        // stopped with the same action used to start it.
        mTimer.cancel();
        Intent intent = new Intent(App.appContext, MusicPlayService.class);
        intent.setAction(playService);
        App.appContext.stopService(intent);
        super.onDestroy();
    }

    @Override
    protected void onEventComming(EventMessage message) {
        switch (message.getCode()) {
            case 400000:
                // message carries "progress,duration" in milliseconds
                int progress = Integer.parseInt(message.getMessage().split(",")[0]);
                int duration = Integer.parseInt(message.getMessage().split(",")[1]);
                tvTotalTime.setText(formatTime(duration));

                tvPlayTime.setText(formatTime(progress));

                // Scales milliseconds to the bar's range: progress 30000 of duration 120000 with
                // max 100 gives 25. When the two are equal the track is finished, and 100 is
                // passed so that updateProgress advances.
                if (progress != duration) {
                    updateProgress(progress * playSeekbar.getMax() / duration);
                } else {
                    updateProgress(100);
                }
                break;
            case 400010:
                // Only the buffering percentage is stored here; the bar's secondary progress is
                // not touched.
                nowLoadingPercent = Integer.parseInt(message.getMessage());
                break;
            // Event 400061 advances exactly as the next button does.
            case 400061:
                playNext();
                break;
            // Event 400110 swaps in the pause button and 400120 the play button.
            case 400110:
                showPauseButton();
                break;
            case 400120:
                showPlayButton();
                break;

        }
    }


}
