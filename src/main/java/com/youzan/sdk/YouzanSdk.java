package com.youzan.sdk;

import android.content.Context;
import android.webkit.WebView;

import com.youzan.sdk.config.AppConfig;
import com.youzan.sdk.http.QueryCallback;
import com.youzan.sdk.internal.ProcessUtil;
import com.youzan.sdk.internal.UserInfoSender;
import com.youzan.sdk.user.UserInfoHolder;
import com.youzan.sdk.user.UserRegistrar;

/**
 * Youzan Sdk initialized
 * <pre>
 *     YouzanSdk.init(context,"client_id");
 * </pre>
 * bind user info
 * <pre>
 *     YouzanSdk.bindUserInfo(webView, userInfo);
 * </pre>
 */
public final class YouzanSdk {
    /**
     * whether had invoked {@link #init(android.content.Context, String)}
     */
    private static boolean initialized = false;

    private static Context appContext;

    /**
     * init Sdk
     *
     * @param context
     * @param clientId
     */
    public static void init(Context context, String clientId) {
        try {
            // Configuration and appContext are set only in the main process, yet initialized
            // becomes true in every process.
            if (ProcessUtil.isMainProcess(context)) {
                AppConfig.getInstance().init(context, clientId);
                appContext = context;
            }
            // Not reached if init throws, so a failed init leaves the SDK uninitialized.
            initialized = true;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public static void bindUserInfo(WebView webView, UserInfo userInfo) {
        if (webView != null && userInfo != null) {
            UserInfoSender.passUserInfoToJs(webView, userInfo);
            UserInfoHolder.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * register user
     *
     * @param userInfo user info
     * @param callback callback
     * @throws IllegalArgumentException if you don't init YouzanSDK
     */
    public static void login(UserInfo userInfo, QueryCallback callback) {
        // Either flag counts, so in a non-main process appContext can still be null when register
        // is called.
        if (appContext != null || initialized) {
            // A null userInfo is silently ignored, with no callback invoked.
            if (userInfo != null) {
                // Overwrites any customer type set earlier with the configured alias.
                userInfo.setCustomerType(AppConfig.getInstance().getAlias());
                UserInfoHolder.getInstance().setUserInfo(userInfo);
                UserRegistrar.register(appContext, userInfo, null, callback);
            }
        } else {
            throw new IllegalArgumentException("you should invoke \"YouzanSDK.init()\" at first");
        }
    }
}
