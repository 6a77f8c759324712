/*
 * Turns a dot-separated client id into the gateway entry page URL. All segments but the last form
 * the path prefix, a fixed version follows, and the last segment ends the path, so "a.b.c" becomes
 * <host>/gw/entry/a.b/1.0.0/c.
 */
package com.youzan.sdk.internal;

public final class EntryUrlBuilder {

    public static String buildEntryUrl(String clientId) {
        return wrapWithHost(toPath(clientId));
    }

    private static String toPath(String alias) {
        String result = null;
        if (alias != null) {
            alias = alias.trim();
            final String[] arr = alias.split("\\.");
            // A one-segment id such as "abc" leaves the prefix empty and gives /1.0.0/abc. An id
            // made only of dots splits to an empty array, so null is returned.
            if (arr.length >= 1) {
                StringBuilder builder = new StringBuilder(arr.length - 1);
                int length = arr.length - 1;
                for (int i = 0; i < length; i++) {
                    if (i != 0) {
                        builder.append('.');
                        builder.append(arr[i]);
                    } else {
                        builder.append(arr[i]);
                    }
                }
                builder.append('/').append("1.0.0").append('/').append(arr[arr.length - 1]);
                result = builder.toString();
            }
        }
        return result;
    }

    private static String wrapWithHost(String path) {
        StringBuilder builder = new StringBuilder(25);
        // A null path, from a null or all-dot id, yields an empty string rather than a URL.
        if (path != null) {
            builder.append("http://open.koudaitong.com");
            builder.append('/');
            builder.append("gw");
            builder.append('/');
            builder.append("entry");
            builder.append('/');
            builder.append(path);
        }
        return builder.toString();
    }
}
