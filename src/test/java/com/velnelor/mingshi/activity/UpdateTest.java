/*
 * Robolectric tests that start the app fresh, wait for the update dialog it raises at launch, and
 * check its buttons: confirming downloads the offered package and opens the installer, while
 * cancelling finishes the main activity.
 */
package com.velnelor.mingshi.activity;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private FreshStart app;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        app = FreshStart.start();
        // idleUntil keeps idling until the latest dialog is non-null, and the assignment inside
        // the lambda keeps that dialog for the tests, so setUp fails outright if no dialog ever
        // appears.
        assertTrue(idleUntil(() -> (dialog = ShadowDialog.getLatestDialog()) != null));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aNewerVersionShowsTheDialogAndUpdateDownloadsAndOpensTheInstaller() throws Exception {
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtUpdateDesc)).getText().toString().contains("新增课程下载"));
        // The click starts the package download, so assertInstallerOpens is checked after it, by
        // the expected file name.
        dialog.findViewById(R.id.txtUpdateOK).performClick();
        FreshStart.assertInstallerOpens("mingshi-1.1.apk");
    }

    @Test
    public void cancelOnAForcedUpdateClosesTheApp() {
        dialog.findViewById(R.id.txtUpdateCancel).performClick();
        assertTrue(app.main.get().isFinishing());
    }
}
