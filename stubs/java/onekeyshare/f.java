// Stand-in for the one-key share's event callback (onekeyshare.f, named as the code calls it):
// a() on success, b() on failure or cancel, a(platform, params) to customise what is shared.
package onekeyshare;

import cn.sharesdk.framework.Platform;

public interface f {
    void a();

    void b();

    void a(Platform platform, Platform.ShareParams shareParams);
}
