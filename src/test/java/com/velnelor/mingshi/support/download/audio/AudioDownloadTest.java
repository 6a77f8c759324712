/*
 * Runs the download service against the stub file server. A queued audio is fetched and saved as
 * an .mp3 under the download path, byte-for-byte equal to the served file, while a missing file or
 * a stopped server ends in the failure event. The subscriber records only the codes that end a
 * download; download resets that result, queues an AudioDownloader for the service and idles until
 * one of them arrives.
 */
package com.velnelor.mingshi.support.download.audio;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnelor.mingshi.AppStart;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest {
    private static final String FILES = "http://localhost:8417/files/";
    private int result;

    @Subscribe
    public void OnEventThread(EventMessage message) {
        // Other codes, such as progress, are ignored, so result changes only when a download ends.
        if (message.getCode() == 400170 || message.getCode() == 400200) {
            result = message.getCode();
        }
    }

    /** Queues the audio at this address for the download service and gives the event that ends it. */
    private int download(AudioModel audio, String url) throws Exception {
        result = 0;
        audio.setUrl(url);
        DownloadFiles.deletePartialDownload(audio);
        AudioDownloader task = new AudioDownloader();
        task.model = audio;
        // The test only adds to the manager's queue and relies on the service created below to
        // take the task.
        DownloadManager.getInstance().getDownloadQueue().add(task);
        assertTrue(idleUntil(() -> result != 0));
        return result;
    }

    @Test
    public void theServiceDownloadsAQueuedAudioInSegmentsAndTellsOfAFailedSegmentOrServer() throws Exception {
        AppStart.prepareHost();
        EventBus.getDefault().register(this);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        AudioModel audio = new Gson().fromJson("{\"id\":7}", AudioModel.class);

        assertEquals(400170, download(audio, FILES + "lesson.wav"));
        // The saved name comes from getAudioFileName under gPathDownload with an .mp3 ending,
        // though the served file is a .wav.
        File mp3 = new File(AppConfig.getInstance().getConfig("gPathDownload") + DownloadFiles.getAudioFileName(audio) + ".mp3");
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/lesson.wav").toPath()), Files.readAllBytes(mp3.toPath()));

        // A missing file and an unreachable server both end with 400200.
        assertEquals(400200, download(audio, FILES + "none.wav"));
        ApiServer.stop();
        assertEquals(400200, download(audio, FILES + "lesson.wav"));

        ApiServer.start();
        // Destroying the service and unregistering keep this test's subscriber and service out of
        // later tests.
        service.destroy();
        EventBus.getDefault().unregister(this);
    }
}
