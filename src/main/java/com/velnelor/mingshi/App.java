/*
 * Sets up process-wide state once at startup. It first stores the Application as a static context,
 * which the api URL classes read when they load, so they must not load before this runs. It then
 * fills the AppConfig singleton with the screen size, storage paths, device and package info and
 * the active network type. Last, it initializes the Youzan SDK with an alias from resources.
 */
package com.velnelor.mingshi;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velnelor.mingshi.support.utils.AppConfig;
import com.youzan.sdk.YouzanSdk;

import java.io.File;

/**
 * Application: keeps the context every class reads and puts the in-memory settings into AppConfig.
 */
public class App extends Application {
    /**
     * Null until onCreate assigns it. Any class that reads it in a static initializer, as the api
     * URL holders do, must first load after Application.onCreate.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppConfig config = AppConfig.getInstance();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        config.setConfig("screenwidth", metrics.widthPixels);
        config.setConfig("screendensity", metrics.density);
        config.setConfig("gPathCache", getExternalCacheDir().getAbsolutePath());
        // The trailing slash lets a file name be appended directly, giving a path such as
        // filesDir/download/name.
        config.setConfig("gPathDownload", new File(getFilesDir(), "download").getAbsolutePath() + "/");
        config.setConfig("hasSyncYouzanAccount", false);
        config.setConfig("imei", ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
        config.setConfig("mac_address", ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        // If the package lookup throws, appver and appid are both left unset and setup carries on.
        // appid comes from the manifest meta-data entry UMENG_CHANNEL.
        try {
            config.setConfig("appver", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            config.setConfig("appid", getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        config.setConfig("osver", Build.VERSION.RELEASE);
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, network_type is left unset rather than stored as null.
        if (network != null) {
            config.setConfig("network_type", network.getTypeName());
        }

        YouzanSdk.init(this, getString(R.string.youzan_alias));
    }
}
