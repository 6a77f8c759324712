package com.youzan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.youzan.sdk.config.AppConfig;
import com.youzan.sdk.internal.CookieHelper;
import com.youzan.sdk.internal.ProcessUtil;
import com.youzan.sdk.internal.WebViewConfigurer;
import com.youzan.sdk.web.bridge.JsBridge;
import com.youzan.sdk.web.plugin.ChromePlugin;
import com.youzan.sdk.web.plugin.ClientPlugin;

import java.lang.ref.WeakReference;

/**
 * WebBridge is responsible for communicating with WebView and establish application js protocol
 *
 * @see ClientPlugin
 * @see ChromePlugin
 * @see JsBridge
 */
public final class WebBridge {

    /**
     * Weak references so the bridge does not keep the activity or WebView alive; every get() may
     * return null after collection.
     */
    private final WeakReference<Activity> activityRef;

    private final WeakReference<WebView> webViewRef;
    private final JsBridge jsBridge;

    private Integer requestCode = null;

    private ChromePlugin chromePlugin;
    private ClientPlugin clientPlugin;

    WebBridge(Activity activity, WebView webView) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.jsBridge = new JsBridge();
        // Runs before any plugin is set, so the topbar cookie, settings, user agent and injected
        // js apply regardless of later configuration.
        initWebView();
        //inject user info
        registerUserInfoHandler();
    }

    /**
     * create a new WebBridge builder instance
     *
     * @param activity the activity that hold a WebView
     * @param webView  a WebView inject the js protocol
     * @return a WebBridge builder
     */
    public static SdkBuilder create(Activity activity, WebView webView) {
        return new SdkBuilder(activity, webView);
    }

    /**
     * dispatch activity result
     *
     * @param data Intent data
     */
    private void dispatchActivityResult(Intent data) {
        // Results are dropped when no ChromePlugin is set, and plugin exceptions are swallowed so
        // they cannot crash the caller's onActivityResult.
        if (chromePlugin != null) {
            try {
                chromePlugin.onActivityResult(data);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    private void registerUserInfoHandler() {
        //js 请求返回 user info
        jsBridge.addHandler(new UserInfoHandler(webViewRef.get()));
    }

    /**
     * init WebView setting,  set default topbar,  inject ua info,  inject js
     */
    private void initWebView() {
        //show topbar by default
        setTopbarHidden(false);
        // May be null if the WebView was already collected; WebViewConfigurer receives it as is.
        WebView mWebView = this.webViewRef.get();
        WebViewConfigurer.initSettings(mWebView);
        //inject UA info
        WebViewConfigurer.setUserAgent(mWebView, AppConfig.getInstance().getAlias(), "");
        //inject js
        WebViewConfigurer.injectJs(mWebView);
    }

    /**
     * 请求码
     *
     * @return 请求码
     */
    private int getRequestCode() {
        // Lazily assigned once, so every later call on this bridge returns the same code, and
        // attachWebViewClients and onActivityResult agree on it.
        if (requestCode == null) {
            requestCode = ProcessUtil.nextRequestCode();
        }
        return requestCode;
    }

    /**
     * 设置ChromePlugin
     *
     * @param plugin ChromePlugin
     */
    void setChromePlugin(ChromePlugin plugin) {
        chromePlugin = plugin;
    }

    /**
     * 设置ClientPlugin
     *
     * @param plugin ClientPlugin
     */
    void setClientPlugin(ClientPlugin plugin) {
        clientPlugin = plugin;
    }

    /**
     * hide or show the WebView topbar.
     *
     * @param hide true if hide topbar
     */
    public void setTopbarHidden(boolean hide) {
        Activity activity = activityRef.get();
        String cookie = CookieHelper.buildTopbarCookie(hide);
        CookieHelper.syncCookies(activity, cookie);
    }

    /**
     * load the app entry page
     *
     * @return true if app is ready,  bind plugin before invoking this method
     */
    public boolean loadEntryUrl() {
        WebView webView = this.webViewRef.get();
        // Returns false when the WebView is gone, no ClientPlugin is set yet, or the plugin has no
        // entry url.
        if (webView != null && clientPlugin != null) {
            String entryUrl = clientPlugin.getEntryUrl();
            if (entryUrl != null) {
                webView.loadUrl(entryUrl);
                return true;
            }
        }
        return false;
    }

    public boolean onActivityResult(int requestCode, Intent data) {
        // Only results carrying this bridge's own request code are consumed; other codes return
        // false for the caller to handle.
        if (requestCode == getRequestCode()) {
            dispatchActivityResult(data);
            return true;
        }
        return false;
    }

    /**
     * bind plugins with the container activity {@link android.webkit.WebView}
     */
    void bindPlugins() {
        // Assumes both plugins are non-null, which holds only after attachWebViewClients();
        // calling this first would throw NullPointerException.
        jsBridge.bind(activityRef.get(), webViewRef.get());
        clientPlugin.setActivity(activityRef.get());
        chromePlugin.setJsBridge(jsBridge);
    }

    /**
     * 设置WebView's WebClient
     */
    void attachWebViewClients() {
        if (this.chromePlugin == null) {
            this.chromePlugin = new ChromePlugin();
        }
        // The ChromePlugin gets the same request code that onActivityResult later compares
        // against.
        chromePlugin.setRequestCode(getRequestCode());
        chromePlugin.setActivity(activityRef.get());
        if (clientPlugin == null) {
            clientPlugin = new ClientPlugin();
        }
        WebView mWebView = this.webViewRef.get();
        if (mWebView != null) {
            mWebView.setWebChromeClient(this.chromePlugin);
            mWebView.setWebViewClient(this.clientPlugin);
        }
    }
}
