// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the social platforms' SDKs are not
// rebuilt; sharing hands the content to the platform's app (see onekeyshare.b).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty here, unlike ShareSDK, which sets itself up in this call.
     */
    public static void initSDK(Context context) {
    }
}
