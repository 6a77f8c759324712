/*
 * Writes Android log lines tagged "YzSDK" at error, info, debug and warn levels. Each level is
 * gated by the static enabled flag, which starts false. Every message passes through
 * buildLogMessage, which prefixes it with the file, line and method of the call site, read from
 * the current thread's stack. Error accepts any non-null object; the other levels skip null or
 * empty strings.
 */
package com.youzan.sdk;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * default is false
     */
    private static boolean enabled = false;

    /**
     * log error
     * @param log message
     */
    public static void error(Object log) {
        if (isEnabled() && log != null) {
            Log.e("YzSDK", buildLogMessage(log));
        }
    }

    /**
     * log info
     * @param log message
     */
    public static void info(String log) {
        if (isEnabled() && !TextUtils.isEmpty(log)) {
            Log.i("YzSDK", buildLogMessage(log));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static String buildLogMessage(Object msg) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        String prefix = "CONTENT IS NONE";
        // Frame 4 of the stack is read as the call site. With 4 frames or fewer, only the
        // placeholder text is returned and the message itself is dropped.
        if (sts.length > 4) {
            String filename = sts[4].getFileName();
            String method = sts[4].getMethodName();
            int line = sts[4].getLineNumber();
            method = method.substring(0, 1).toUpperCase() + method.substring(1);
            StringBuilder stringBuilder = new StringBuilder(24);
            stringBuilder.append("(").append(filename).append(':').append(line).append(")->");
            stringBuilder.append(method).append(" : ");
            stringBuilder.append(msg == null ? prefix : msg.toString());
            prefix = stringBuilder.toString();
        }
        return prefix;
    }

    /**
     * log debug
     * @param log message
     */
    public static void debug(String log) {
        if (isEnabled() && !TextUtils.isEmpty(log)) {
            Log.d("YzSDK", buildLogMessage(log));
        }
    }

    /**
     * log warning
     * @param log message
     */
    public static void warn(String log) {
        if (isEnabled() && !TextUtils.isEmpty(log)) {
            Log.w("YzSDK", buildLogMessage(log));
        }
    }
}
