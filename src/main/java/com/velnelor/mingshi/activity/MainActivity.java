/*
 * Hosts the three-page ViewPager, opening on the middle page, and sends the app's startup
 * requests. It registers on the EventBus before firing a version check and an ad load, so replies
 * posted after either call reach this activity's single subscriber. Ad results are sorted by
 * position id into AppConfig keys that other screens read. A version result newer than the
 * installed code opens an update dialog whose buttons are handled by VersionUpdateCallback.
 * onDestroy unregisters before the activity goes away.
 */
package com.velnelor.mingshi.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AdDao;
import com.velnelor.mingshi.dao.VersionDao;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.fragment.LyricFragment;
import com.velnelor.mingshi.fragment.PlayerFragment;
import com.velnelor.mingshi.fragment.PlaylistFragment;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.model.VersionModel;
import com.velnelor.mingshi.support.adapter.main.MainAdapter;
import com.velnelor.mingshi.support.dialog.UpdateDialog;
import com.velnelor.mingshi.support.listener.MainOnPageChangeListener;
import com.velnelor.mingshi.support.player.SignalStrengthListener;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: a pager of the ad, player and playlist pages, the ads and the update check.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // List order fixes the page indices: 0 is LyricFragment, 1 is PlayerFragment and 2 is
        // PlaylistFragment, so setCurrentItem(1) opens on the player page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LyricFragment());
        fragments.add(new PlayerFragment());
        fragments.add(new PlaylistFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.vpMain);
        pager.setAdapter(new MainAdapter(getSupportFragmentManager(), fragments));
        pager.setOnPageChangeListener(new MainOnPageChangeListener(this));
        pager.setCurrentItem(1);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The listener is registered for call-state changes only.
        telephonyManager.listen(new SignalStrengthListener(), PhoneStateListener.LISTEN_CALL_STATE);

        EventBus.getDefault().register(this);
        new VersionDao().checkVersion(false);
        new AdDao().loadAds();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void OnEventThread(EventMessage message) {
        switch (message.getCode()) {
            // Each ad in the list is routed by posId. 1 is stored as JSON under youzanUrl, which
            // the shop plugin reads; 2 is stored as JSON under shareAdModel; for 3 only its url
            // and note are kept. Other ids are ignored, and a later ad with the same posId
            // overwrites an earlier one.
            case 100080:
                for (Object item : message.getList()) {
                    AdModel ad = (AdModel) item;
                    if (ad.getPosId() == 1) {
                        AppConfig.getInstance().setConfig("youzanUrl", new Gson().toJson(ad));
                    } else if (ad.getPosId() == 2) {
                        AppConfig.getInstance().setConfig("shareAdModel", new Gson().toJson(ad));
                    } else if (ad.getPosId() == 3) {
                        AppConfig.getInstance().setConfig("defaultDownloadUrl", ad.getUrl());
                        AppConfig.getInstance().setConfig("appdownloaddesc", ad.getNote());
                    }
                }
                break;
            case 100100:
                final VersionModel version = (VersionModel) message.getData();
                // Only a strictly newer code prompts: server 12 against installed 11 shows the
                // dialog, while 11 against 11 does nothing. Because a failed lookup yields 0, any
                // positive server code then prompts.
                if (version.getVersionCode() > getVersionCode()) {
                    UpdateDialog dialog = new UpdateDialog(this, new VersionUpdateCallback(this, version));
                    dialog.setDescription(version.getVersionIntroduction());
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Installed versionCode, or 0 when the package lookup fails.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
