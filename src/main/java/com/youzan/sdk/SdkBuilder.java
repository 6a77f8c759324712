package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;

import com.youzan.sdk.web.plugin.ChromePlugin;
import com.youzan.sdk.web.plugin.ClientPlugin;

/**
 * SdkBuilder Responsible for building WebBridge instance
 * Build a WebView, Create a SdkBuilder with it. Config a {@link com.youzan.sdk.web.plugin.ChromePlugin}
 * and a {@link com.youzan.sdk.web.plugin.ClientPlugin}. Then you can build a WebBridge instance.
 * Dont forget to invoke {@link #build()} in the end.
 * <pre>
 * WebBridge bridge = WebBridge.create(this.getActivity(), webView)
 *                      .withChromePlugin(new ChromePlugin())
 *                      .withClientPlugin(new ClientPlugin())
 *                      .build();
 * </pre>
 */
public final class SdkBuilder {

    /**
     * Created once per builder; every with* call mutates this same instance, so build() returns
     * the object configured so far.
     */
    private final WebBridge bridge;

    SdkBuilder(Activity activity, WebView webView) {
        bridge = new WebBridge(activity, webView);
    }

    /**
     * set {@link ChromePlugin}
     *
     * @param plugin ChromePlugin
     * @return SdkBuilder
     */
    public SdkBuilder withChromePlugin(ChromePlugin plugin) {
        // A null plugin is allowed here; attachWebViewClients() replaces it with a default
        // ChromePlugin during build().
        bridge.setChromePlugin(plugin);
        return this;
    }

    /**
     * set {@link ClientPlugin}
     *
     * @param plugin ClientPlugin
     * @return SdkBuilder
     */
    public SdkBuilder withClientPlugin(ClientPlugin plugin) {
        bridge.setClientPlugin(plugin);
        return this;
    }

    /**
     * build the new WebBridge instance
     *
     * @return WebBridge
     */
    public WebBridge build() {
        // Order matters: clients must be attached first so null plugins are defaulted before
        // bindPlugins() dereferences them.
        bridge.attachWebViewClients();
        bridge.bindPlugins();
        return bridge;
    }
}
