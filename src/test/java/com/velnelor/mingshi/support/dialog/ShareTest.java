/*
 * Checks the share dialog end to end on a fresh app. A target registered in the shadow package
 * manager receives a text share naming the playing audio, a target that is not installed gets a
 * toast and no activity, and tapping the dialog's ad opens the web view activity with the ad's
 * address. The wait at the start needs both playlist rows and a saved shareAdModel, so the dialog
 * has an audio and an ad to show.
 */
package com.velnelor.mingshi.support.dialog;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.activity.WebViewActivity;
import com.velnelor.mingshi.support.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theDialogSharesThePlayingAudioToAnInstalledAppFailsForAMissingOneAndItsAdOpensByType()
            throws Exception {
        FreshStart app = FreshStart.start();
        Activity activity = app.main.get();
        ListView list = app.view(R.id.lvPlaylist);
        assertTrue(idleUntil(() -> list.getCount() > 0 && AppConfig.getInstance().getConfig("shareAdModel") != null));
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        // Registering an activity with an ACTION_SEND filter for text/plain makes this share
        // target look installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, send);

        app.view(R.id.btnShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnShareQQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing dismisses the dialog.
        assertFalse(dialog.isShowing());
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        // The subject is the title of the playing audio, the first one on a fresh start, and the
        // text ends with a share address carrying audio_id 1.
        assertEquals("语文名师讲堂 第1讲", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "努力学习 http://localhost:8417/share/audio?audio_id=1&product_id=12"));

        app.view(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWeixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is registered for this target, so the dialog shows a toast instead of
        // sharing.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so the earlier share is gone and null
        // here means this tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        app.view(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgShareAd).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        // The ad opens WebViewActivity, with the ad's address passed in the "url" extra.
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://localhost:8417/files/ad.html", ad.getStringExtra("url"));
        app.stop();
    }
}
