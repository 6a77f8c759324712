/*
 * Builds and stores the cookies that the web pages read for the user session and the top bar, and
 * picks the session cookie out of an HTTP response. Both builders use one format,
 * name=value;path=/;domain=<fixed domain>;HttpOnly. syncCookies writes such a string into the
 * WebView cookie store under that same domain.
 */
package com.youzan.sdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.youzan.sdk.Logger;
import com.youzan.sdk.YouzanException;

import java.util.List;
import java.util.Map;

public class CookieHelper {

    /**
     * 用户session的cookie
     *
     * @param userId user's id
     * @return 用session的cookie
     */
    public static String buildSessionCookie(String userId) {
        // The user id is inserted as given, so id 42 yields youzan_user_id=42 followed by the
        // shared path, domain and HttpOnly attributes.
        return String.format("%s=%s;path=/;domain=%s;HttpOnly", "youzan_user_id", userId,
                ".koudaitong.com");
    }

    /**
     * 从response的header从查找登录的session信息
     *
     * @param headers response的header
     * @return cookie like this String：KDTSESSIONID=",";path="/";domain="koudaitong.com";HttpOnly
     * @throws YouzanException 抛出异常表示response中没有session信息
     */
    public static String findSessionCookie(Map<String, List<String>> headers) throws YouzanException {
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // Header names are compared ignoring case, so a lower-case set-cookie header is
                // also searched.
                if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                    List<String> cookieList = entry.getValue();
                    if (cookieList != null) {
                        for (String cookie : cookieList) {
                            // The first cookie mentioning either name wins, and it is returned
                            // whole, attributes included.
                            if (cookie.contains("KDTSESSIONID") || cookie.contains("nobody_sign")) {
                                return cookie;
                            }
                        }
                    }
                }
            }
        } else {
            throw new YouzanException("response header is null, I think it's impossible");
        }
        // Reached both when no Set-Cookie header exists and when none of its values names a
        // session; only a null map gives the other message.
        throw new YouzanException("response header haven't cookie");
    }

    /**
     * 隐藏App自带TopBar的cookie  true为hide topbar，false为show topbar
     *
     * @param topBarHide topbar hide
     * @return 隐藏TopBar的cookie
     */
    public static String buildTopbarCookie(boolean topBarHide) {
        // true gives hide_app_topbar=1 and false gives hide_app_topbar=0.
        return String.format("%s=%s;path=/;domain=%s;HttpOnly", "hide_app_topbar", topBarHide ? "1" : "0",
                ".koudaitong.com");
    }

    /**
     * 同步session和topbar的cookie
     *
     * @param cookie cookie
     */
    public static void syncCookies(Context mContext, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            try {
                // The cookie sync manager is created before sync() is called on it. Any Throwable
                // in this block is printed and swallowed, so the caller gets no signal when the
                // cookie was not stored.
                CookieSyncManager.createInstance(mContext);
                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(".koudaitong.com", cookie);
                CookieSyncManager.getInstance().sync();
                Logger.info("user session sync info success");
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        } else {
            // A null or empty cookie is only logged, and only when Logger is enabled.
            Logger.error("cookie stream is null");
        }
    }
}
