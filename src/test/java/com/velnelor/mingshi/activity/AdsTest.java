/*
 * Checks the ad flow against the local ApiServer. MainActivity stores the ads by position in
 * AppConfig, the ad page shows its ad and acts on the ad's type, the player's download button
 * offers and downloads the stored APK, and the shop tap opens YouzanActivity. setUp starts a fresh
 * app, takes the server handle, and waits for defaultDownloadUrl. Only a posId 3 ad sets that key,
 * so its presence shows the ad list was handled.
 */
package com.velnelor.mingshi.activity;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.dialog.CommonDialog;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Prefix of the file URLs in the server's data; assertions compare full URLs against it.
     */
    private static final String FILES = "http://localhost:8417/files/";
    private final Application application = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private FreshStart app;

    @Before
    public void setUp() throws Exception {
        app = FreshStart.start();
        server = ApiServer.start();
        assertTrue(idleUntil(() -> AppConfig.getInstance().getConfig("defaultDownloadUrl") != null));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static AdModel stored(String key) {
        // Reads an ad back from the JSON that MainActivity stored; Gson gives null when the key is
        // unset.
        return new Gson().fromJson(AppConfig.getInstance().getConfig(key), AdModel.class);
    }

    /** Opens the app again with the ad page's ad stored as the given type, and taps the ad. */
    private Intent tapAdOfType(int type) throws Exception {
        // Edits the stored youzanUrl JSON and changes only type, so url and the other fields stay
        // as the server sent them.
        JsonObject ad = new Gson().fromJson(AppConfig.getInstance().getConfig("youzanUrl"), JsonObject.class);
        ad.addProperty("type", type);
        AppConfig.getInstance().setConfig("youzanUrl", ad.toString());
        // The restart runs with the server stopped, so the new MainActivity's ad load cannot
        // replace the edited youzanUrl before the tap.
        app.stop();
        FreshStart.prepare();
        ApiServer.stop();
        app = FreshStart.restart();
        app.view(R.id.layLyricClickArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The server is brought back before returning, for the later steps of the test.
        ApiServer.start();
        // Returns the activity the tap started, or null when it started none.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void adsAreStoredByPositionAndTheAdPageShowsItsAdAndActsByItsType() throws Exception {
        // The server's ads map onto three keys: posId 1 as JSON under youzanUrl, 2 as JSON under
        // shareAdModel, and 3 as url and note strings.
        assertEquals(1, stored("youzanUrl").getPosId());
        assertEquals(FILES + "shop.html", stored("youzanUrl").getUrl());
        assertEquals(2, stored("shareAdModel").getPosId());
        assertEquals(FILES + "helper.apk", AppConfig.getInstance().getConfig("defaultDownloadUrl"));
        assertEquals("下载学习助手，离线收听全部课程？", AppConfig.getInstance().getConfig("appdownloaddesc"));

        app.stop();
        // Restarting with the ads already stored lets the ad page read them at creation.
        app = FreshStart.restart();
        assertEquals("名师精选好课，点击进入商城", ((TextView) app.view(R.id.txtLyricDesc)).getText().toString());
        ImageView image = app.view(R.id.imgLyricImg);
        assertTrue(idleUntil(() -> image.getDrawable() != null));

        tapAdOfType(0);
        CommonDialog download = null;
        // getShownDialogs lists every dialog shown so far, so the loop keeps the last
        // CommonDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            download = dialog instanceof CommonDialog ? (CommonDialog) dialog : download;
        }
        assertEquals("是否下载？", ((TextView) download.findViewById(R.id.txtDialogDesc)).getText().toString());

        // Type 1 opens the ad URL through an outside ACTION_VIEW intent, while type 2 opens it in
        // WebViewActivity.
        Intent browser = tapAdOfType(1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(FILES + "shop.html", browser.getDataString());

        Intent page = tapAdOfType(2);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // WebViewActivity sets the WebView as its content view, so the WebView is the content
        // frame's first child.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FILES + "shop.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void thePlayerDownloadButtonAsksWithTheStoredTextAndDownloadsTheStoredUrl() throws Exception {
        // Click count for posId 3 before the tap, so the check at the end expects exactly one
        // more.
        int clicks = server.count("pos_id", 3);
        app.view(R.id.btnDownload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载学习助手，离线收听全部课程？",
                ((TextView) dialog.findViewById(R.id.txtDialogDesc)).getText().toString());
        dialog.findViewById(R.id.txtDialogOK).performClick();
        // The toast appears before the download ends; the installer check then waits for the APK.
        assertEquals("应用正在后台下载", ShadowToast.getTextOfLatestToast());

        FreshStart.assertInstallerOpens("helper.apk");
        // The click count is reported separately and may arrive after the installer opens, so it
        // is awaited.
        assertTrue(idleUntil(() -> server.count("pos_id", 3) == clicks + 1));
    }

    @Test
    public void theFirstShopTapSyncsTheYouzanAccountAndOpensTheShopAndLaterTapsOpenItDirectly()
            throws Exception {
        app.stop();
        // App.onCreate set hasSyncYouzanAccount to false for this test's Application, so the next
        // tap is the first shop tap.
        app = FreshStart.restart();
        app.view(R.id.layLyricClickArea).performClick();
        Intent[] shop = new Intent[1];
        // The first tap opens the shop only after the account sync, so it is awaited; the second
        // tap below is checked right away.
        assertTrue(idleUntil(() -> (shop[0] = shadowOf(application).getNextStartedActivity()) != null));
        assertEquals(YouzanActivity.class.getName(), shop[0].getComponent().getClassName());
        assertEquals("true", AppConfig.getInstance().getConfig("hasSyncYouzanAccount"));
        YouzanActivity youzan = Robolectric.buildActivity(YouzanActivity.class, shop[0]).setup().get();
        WebView webView = (WebView) ((ViewGroup) youzan.findViewById(android.R.id.content)).getChildAt(0);
        // The plugin's entry URL is the url of the stored posId 1 ad.
        assertEquals(FILES + "shop.html", shadowOf(webView).getLastLoadedUrl());

        app.view(R.id.layLyricClickArea).performClick();
        Intent again = shadowOf(application).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(YouzanActivity.class.getName(), again.getComponent().getClassName());
    }
}
