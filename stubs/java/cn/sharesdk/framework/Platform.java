// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a social platform by name and
// the package of its app.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {
    private final String name;
    private final String packageName;

    protected Platform(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * What is shared to a platform.
     */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String url;
        public String imageUrl;
        public Bitmap imageData;
        public String comment;
        public String site;
        public String siteUrl;
    }
}
