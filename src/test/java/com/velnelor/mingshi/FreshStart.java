package com.velnelor.mingshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnelor.mingshi.activity.MainActivity;
import com.velnelor.mingshi.fragment.PlaylistFragment;
import com.velnelor.mingshi.service.MusicPlayService;
import com.velnelor.mingshi.support.player.PlayerManager;
import com.velnelor.mingshi.support.utils.network.FileCache;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The app as a test starts it, a new install in a new process, with the host's part done by
 * AppStart. Robolectric gives each test a new Application and new preferences, but the app's
 * static fields and its file cache stay in the JVM, so they are set back as a new process has them.
 */
public final class FreshStart {
    public final ActivityController<MainActivity> main;
    public final ServiceController<MusicPlayService> player;

    private FreshStart(ActivityController<MainActivity> main, ServiceController<MusicPlayService> player) {
        this.main = main;
        this.player = player;
    }

    /**
     * This sets up a new process's state, then does the first launch.
     */
    public static FreshStart start() throws Exception {
        prepare();
        return restart();
    }

    /** The host's part and the static state of a new process, without starting an activity. */
    public static void prepare() throws Exception {
        AppStart.prepareHost();
        // Cached files from earlier tests are deleted, since a new install has none. A missing
        // directory lists as null.
        File[] cached = FileCache.getInstance().getFile("").listFiles();
        for (File file : cached == null ? new File[0] : cached) {
            file.delete();
        }
        // Static fields keep their values between tests in one JVM, so the playlist pages are set
        // back to 1.
        PlaylistFragment.nowMinPage = 1;
        PlaylistFragment.nowMaxPage = 1;
        // The current index is reset only when a current track exists.
        if (PlayerManager.getInstance().getCurrent() != null) {
            PlayerManager.getInstance().setCurrentIndex(0);
        }
        PlayerManager.getInstance().setPaused(false);
    }

    /** Starts MainActivity again in the same process, as a user opening the app again. */
    public static FreshStart restart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The service is taken after the activity, since only then has it been requested. player
        // is null when no start was asked for.
        return new FreshStart(main, AppStart.startRequestedService());
    }

    public <T extends View> T view(int id) {
        return main.get().findViewById(id);
    }

    /** Waits for the installer that a finished APK download opens, and checks that it opens this file. */
    public static void assertInstallerOpens(String apk) throws InterruptedException {
        // A one-element array lets the lambda hand the found intent out.
        Intent[] install = new Intent[1];
        // The APK download runs in the background, so this polls for up to ten seconds.
        assertTrue(AppStart.idleUntil(() ->
                (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Only the file name is checked, not the directory.
        assertTrue(install[0].getData().getPath().endsWith("/" + apk));
    }

    public void stop() {
        // The activity is destroyed first, then the service if one was started.
        main.destroy();
        if (player != null) {
            player.destroy();
        }
    }
}
