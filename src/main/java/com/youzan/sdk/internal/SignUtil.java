/*
 * Signs API request parameters and returns them as a URL query string. sign merges the caller's
 * parameters over common ones: app id, a Shanghai-time timestamp, format, method and version. It
 * hashes with MD5 the secret, the key-value pairs in sorted key order and the secret again, and
 * adds the result as sign. buildQuery then writes every entry as key=value pairs joined by &.
 */
package com.youzan.sdk.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 签名相关的工具类
 */
public final class SignUtil {

    /**
     * build query
     *
     * @param params params
     * @return query
     */
    private static String buildQuery(HashMap<String, String> params) {
        boolean isFirst = true;
        StringBuilder strBuild = new StringBuilder(128);
        // HashMap iteration order is unspecified, so pair order in the query may vary; only the
        // signature depends on sorted keys.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!isFirst) {
                strBuild.append('&');
            }
            isFirst = false;
            strBuild.append(entry.getKey());
            strBuild.append('=');
            // Only values are URL-encoded and keys are written as given; a null value becomes
            // empty, so a=1 with b=null gives a=1&b=.
            strBuild.append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
        }
        return strBuild.toString();
    }

    /**
     * 签名参数
     *
     * @param params 参数
     * @param secret 密钥
     * @return 签名值
     */
    private static String signParams(HashMap<String, String> params, String secret) {
        ArrayList<String> keyList = new ArrayList<>(params.keySet());
        // Keys sort by String.compareTo, that is by UTF-16 code unit, so upper-case keys come
        // before lower-case ones.
        Collections.sort(keyList);
        StringBuilder strBuild = new StringBuilder(128);
        strBuild.append(secret);
        for (String key : keyList) {
            strBuild.append(key);
            // Key and value are joined with no separator, and a null value is appended as the text
            // null.
            strBuild.append(params.get(key));
        }
        strBuild.append(secret);
        // With secret S and entries {b=2, a=1}, the hashed string is Sa1b2S.
        return md5(strBuild.toString());
    }

    /**
     * 签名
     *
     * @param params    参数列表
     * @param appId     资源id
     * @param appSecret 资源密钥
     * @return 签名值
     */
    public static String sign(HashMap<String, String> params, String appId, String appSecret) {
        String result = null;
        // Returns null when params is null or either the app id or the secret is empty.
        if (params != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            HashMap<String, String> mParams = addSignedParams(params, appId, appSecret);
            result = buildQuery(mParams);
        }
        return result;
    }

    /**
     * 添加公共参数
     *
     * @param appId app id
     * @return common params
     */
    private static HashMap<String, String> buildCommonParams(String appId) {
        // The timestamp is rendered in the Asia/Shanghai zone whatever the device zone is. A new
        // formatter is built on each call, so no SimpleDateFormat instance is shared across
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        TimeZone cst = TimeZone.getTimeZone("Asia/Shanghai");
        format.setTimeZone(cst);
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("timestamp", format.format(new Date()));
        params.put("format", "json");
        params.put("sign_method", "md5");
        params.put("v", "1.0");
        return params;
    }

    /**
     * MD5 hex digest
     *
     * @param str String
     * @return Hex string
     */
    private static String md5(String str) {
        String result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes("UTF-8"));
            byte[] messageDigest = instance.digest();
            StringBuilder wireString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0..255, so -1 gives ff rather than
                // ffffffff; the loop pads single digits, so 10 gives 0a.
                String doubleByte = Integer.toHexString(0xFF & aMessageDigest);
                while (doubleByte.length() < 2) {
                    doubleByte = "0" + doubleByte;
                }
                wireString.append(doubleByte);
            }
            // On failure null is returned, and buildQuery then sends sign as an empty value.
            result = wireString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static HashMap<String, String> addSignedParams(HashMap<String, String> params, String appId, String appSecret) {
        HashMap<String, String> tarMap = buildCommonParams(appId);
        // Caller values overwrite common entries with the same key, so a caller-supplied v
        // replaces 1.0 and is signed in its place.
        tarMap.putAll(params);
        String sign = signParams(tarMap, appSecret);
        // sign is added after hashing, so it is not part of its own input; a caller key named sign
        // is hashed and then replaced.
        tarMap.put("sign", sign);
        return tarMap;
    }
}
