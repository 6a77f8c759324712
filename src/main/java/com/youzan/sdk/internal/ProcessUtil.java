/*
 * Process helpers: a thread-safe counter that hands out activity request codes, a check whether
 * code runs in the app's main process, and a package-and-version tag. The main-process test finds
 * this process's pid among the running app processes and compares that process's name with the
 * package name.
 */
package com.youzan.sdk.internal;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProcessUtil {

    /**
     * 递增Request Code
     */
    private static final AtomicInteger requestCounter = new AtomicInteger(255);

    /**
     * 获取新的request code
     *
     * @return request code
     */
    public static int nextRequestCode() {
        int current;
        int next;
        // Compare-and-set loop: if another thread moved the counter between get and set, the loop
        // retries, so concurrent callers never receive the same code in one pass.
        do {
            current = requestCounter.get();
            next = current + 1;
            // Codes stay within 255..65534. After 65534 is handed out the counter returns to 255,
            // so codes repeat every 65280 calls.
            if (next >= 65535) {
                next = 255;//Start at 255
            }
        } while (!requestCounter.compareAndSet(current, next));
        // Returns the value before the increment, so the first call yields 255.
        return current;
    }

    /**
     * 获取当前进程的名字
     *
     * @param context context
     * @param pid     pid
     * @return 进程名字
     */
    private static String findProcessName(Context context, int pid) {
        if (context != null) {
            ActivityManager am = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                        am.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcesses) {
                        if (proInfo.pid == pid) {
                            return proInfo.processName;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断当前进程是不是主进程
     *
     * @param context context
     * @return 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context != null) {
            String name = findProcessName(context, android.os.Process.myPid());
            // An unlisted pid or a null context gives false, and then YouzanSdk.init skips its
            // configuration. A secondary process named like package:remote also fails the
            // equality.
            if (name != null) {
                return name.equals(context.getPackageName());
            }
        }
        return false;
    }

    /**
     * 获取包名与版本号拼接的标记
     *
     * @param context 上下文
     * @return 拼接号
     */
    public static String getAppVersionTag(Context context) {
        String tag = null;
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            // Package com.example.app at version 1.2 gives App/com.example.app_v1.2. Any exception
            // leaves the tag null.
            tag = "App/" + pkName + "_v" + versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }
}
