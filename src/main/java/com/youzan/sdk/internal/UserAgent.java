/*
 * Builds a user agent prefix that describes the device from the VM version, Android release,
 * model, build display id and the app's package-version tag, and puts it before a given user agent
 * string.
 */
package com.youzan.sdk.internal;

import android.content.Context;
import android.os.Build;

/**
 * 负责设置webview的ua参数
 */
public class UserAgent {

    private static String getVmVersion() {
        return System.getProperty("java.vm.version");
    }

    private static String buildUserAgent(Context context) {
        String androidVersion = Build.VERSION.RELEASE;
        String codeName = "Linux";
        String dalvikVersion = getVmVersion();
        String model = Build.MODEL;
        String build = Build.DISPLAY;
        String packageNameAndVersion = ProcessUtil.getAppVersionTag(context);
        // For example, Dalvik/2.1.0 (Linux; Android 9; M1 Build/ABC; App/com.example.app_v1.2). A
        // failed tag lookup shows as null.
        return String.format("Dalvik/%s (%s; %s %s; %s Build/%s; %s)", dalvikVersion, codeName,
                "Android", androidVersion, model, build, packageNameAndVersion);
    }

    public static String appendUserAgent(Context context, String rawUserAgent) {
        String androidUa = buildUserAgent(context);
        return androidUa + " " + rawUserAgent;
    }
}
