/*
 * Opens the other-apps list from MainActivity and checks it against the local ApiServer. The list
 * must show the server's three apps. Tapping the first app's download button must show a toast,
 * download words.apk and open the installer. The server must count that download exactly once for
 * app_id 1.
 */
package com.velnelor.mingshi.activity;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {

    @Test
    public void theListLoadsAndADownloadTapDownloadsTheApkAndCountsIt() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        FreshStart app = FreshStart.start();
        ApiServer server = ApiServer.start();
        app.view(R.id.txtMoreApp).performClick();
        // Robolectric only records the started activity, so the test builds MoreAppActivity itself
        // from the recorded intent.
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MoreAppActivity> more = Robolectric.buildActivity(MoreAppActivity.class, opened).setup();

        ListView list = more.get().findViewById(R.id.lvMoreApp);
        // Waiting on getChildCount as well ensures the rows are laid out as views before the first
        // one is read.
        assertTrue(idleUntil(() -> list.getCount() == 3 && list.getChildCount() == 3));
        View first = list.getChildAt(0);
        assertEquals("单词速记", ((TextView) first.findViewById(R.id.txtAppTitle)).getText().toString());
        assertEquals("每天十分钟，轻松记单词", ((TextView) first.findViewById(R.id.txtAppDesc)).getText().toString());

        first.findViewById(R.id.layDownload).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        FreshStart.assertInstallerOpens("words.apk");
        // The count is reported apart from the download, so it is awaited; a value of 1 means the
        // tap was counted once.
        assertTrue(idleUntil(() -> server.count("app_id", 1) == 1));
        more.destroy();
        app.stop();
    }
}
