/*
 * Holds process-wide SDK settings in one lazily created instance: init first derives the alias and
 * user-agent token, then reads the app id and secret from the manifest meta-data. BaseQuery reads
 * the id and secret to sign requests and to reject base-URL queries, and sends the token as the
 * User-agent header.
 */
package com.youzan.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.youzan.sdk.internal.UserAgent;

public final class AppConfig {

    private static AppConfig instance;

    private String alias;
    private String token;
    private boolean initialized = false;

    private String appId;
    private String appSecret;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Both steps run on every call, so a later call replaces the id and secret when the package is
     * found, and replaces the alias and token only when the new alias is non-null.
     */
    public void init(Context context, String alias) {
        initAlias(context, alias);
        loadMetaData(context);
    }

    private void loadMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData != null ? ai.metaData : new Bundle();

            // Missing manifest keys, or no meta-data at all, leave appId or appSecret null.
            // Base-URL queries then fail in buildUrl with code 106.
            this.appId = aBundle.getString("YZ_APP_ID");
            this.appSecret = aBundle.getString("YZ_APP_SECRET");
            this.initialized = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.initialized = false;
            Log.e("YzSDK", "Cannot find YouZan app id & key");
        }
    }

    /**
     * The prefix test ignores case, so "shop" becomes "kdtUnion_shop" while "KDTUNION_shop" is
     * kept unchanged; a null alias leaves the alias and token as they were.
     */
    private void initAlias(Context context, String alias) {
        if (alias != null) {
            if (!alias.toLowerCase().startsWith("kdtUnion_".toLowerCase())) {
                this.alias = "kdtUnion_" + alias;
            } else {
                this.alias = alias;
            }
            this.token = UserAgent.appendUserAgent(context, this.alias);
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getToken() {
        return this.token;
    }

}
