package com.velnelor.mingshi.activity;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
        dialog.findViewById(R.id.txtUpdateOK).performClick();
        Intent[] install = new Intent[1];
        assertTrue(idleUntil(() -> (install[0] = shadowOf(app.main.get()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("/mingshi-1.1.apk"));
    }

    @Test
    public void cancelOnAForcedUpdateClosesTheApp() {
        dialog.findViewById(R.id.txtUpdateCancel).performClick();
        assertTrue(app.main.get().isFinishing());
    }
}
