/*
 * Robolectric entry point that starts the app against the local ApiServer and prints what it
 * shows. It also supplies host setup that other tests reuse. prepareHost must run before any
 * activity is built. A test then builds MainActivity, starts whatever service the app requested,
 * and pumps the main looper with idleUntil until asynchronous results arrive. The run test prints
 * the playlist rows and player times, renders each of the three pager pages to a PNG under target,
 * and stops the server.
 */
package com.velnelor.mingshi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelor.mingshi.activity.MainActivity;
import com.velnelor.mingshi.service.MusicPlayService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.ApiServer;

/**
 * Runs the app in its host, Robolectric, against the stand-in server (the README's start command),
 * and does the host's part for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The stand-in server, the manifest's permissions and media info for the audio URLs. */
    public static ApiServer prepareHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        // Every data source reports a duration of 180000 ms (three minutes) and no preparation
        // delay, so the shadow MediaPlayer can prepare the audio URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        return ApiServer.start();
    }

    /** Starts the service that the app asked for, if it asked. */
    public static ServiceController<MusicPlayService> startRequestedService() {
        // Robolectric records startService calls instead of running them. This takes the next
        // recorded call and drives create and onStartCommand (flags 0, startId 1) by hand,
        // returning null when none was recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper's work until done holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms sleep make the ten seconds. The check comes before each idle, so
        // a condition that is already true returns at once without running the looper.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their results to the looper.
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        prepareHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        startRequestedService();
        ListView playlist = activity.findViewById(R.id.lvPlaylist);
        // The result is not asserted, so if the list never fills, the run continues and prints a
        // count of 0.
        idleUntil(() -> playlist.getCount() > 0);

        ListAdapter rows = playlist.getAdapter();
        System.out.println("播放列表 (" + rows.getCount() + "):");
        // At most the first 20 rows are printed, each inflated fresh through the adapter rather
        // than read from the ListView's children.
        for (int i = 0; i < Math.min(20, rows.getCount()); i++) {
            View row = rows.getView(i, null, playlist);
            System.out.println("  " + text(row, R.id.txtListNum) + "  " + text(row, R.id.txtListTitle));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("播放器: " + text(root, R.id.txtPlayTime) + " / " + text(root, R.id.txtTotalTime));

        ViewPager pager = activity.findViewById(R.id.vpMain);
        new File("target").mkdirs();
        for (int page = 0; page < 3; page++) {
            // Passing false switches pages at once; idling the looper lets the new page lay out
            // before it is drawn.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Native graphics mode makes draw produce real pixels, and the bitmap matches the
            // decor view's size.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/start-page" + page + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screenshots: target/start-page0.png, start-page1.png, start-page2.png");
        ApiServer.stop();
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
