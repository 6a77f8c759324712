package com.youzan.sdk.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.youzan.sdk.YouzanException;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

public class IntentLauncher {

    /**
     * URLs this matches, such as http, file, data or javascript ones and user@host forms, are
     * never started as intents.
     */
    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    /**
     * 启动一个其他的app
     *
     * @param activity 上下文环境
     * @param uri      the uri
     * @return 是否启动成功
     * @throws URISyntaxException 异常
     */
    private static boolean startIntent(Activity activity, String uri) throws YouzanException, URISyntaxException {
        boolean result = false;
        if (!TextUtils.isEmpty(uri) && activity != null) {
            // A malformed URI throws URISyntaxException here, which launchUrl catches and turns
            // into false.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // Only an app that takes links from the web may answer, never a named component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            boolean matched = URL_SCHEME_PATTERN.matcher(uri).matches();
            if (!matched) {
                try {
                    // Request code -1 asks for no result. The call returns false when this
                    // activity itself is the best match, and the URL then counts as not consumed.
                    result = activity.startActivityIfNeeded(intent, -1);
                } catch (ActivityNotFoundException e) {
                    // No installed app accepts the intent; launchUrl catches this and may show the
                    // message as a toast.
                    throw new YouzanException("系统未安装微信");
                }
            }
        }
        return result;
    }

    /**
     * 如果当前是一些特殊的scheme，就交给外部去处理
     *
     * @param url 改变后的url
     * @return 是否捕获了这个Url
     */
    public static boolean launchUrl(Activity activity, String url, boolean needToast) {
        boolean result;
        try {
            //处理微信支付这种非http的请求
            result = launchWeixinPay(url, activity);
        } catch (YouzanException e) {
            // Reported as consumed even though nothing started; the toast appears only when
            // needToast is set.
            result = true;
            if (needToast) {
                Toast.makeText(activity, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 处理微信的跳转
     *
     * @param url 请求的url
     * @return 是否将此请求消耗
     */
    private static boolean launchWeixinPay(String url, Activity activity) throws YouzanException, URISyntaxException {
        boolean result = false;
        if (!TextUtils.isEmpty(url)
                && url.toLowerCase().startsWith("weixin://wap/pay")
                && activity != null) {
            // A child activity hosted inside a parent starts the intent through that parent.
            Activity parent = activity.getParent();
            Activity mActivity = parent != null ? parent : activity;
            result = startIntent(mActivity, url);
        }
        return result;
    }
}
