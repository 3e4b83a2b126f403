package com.evveza.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs backend URLs: the common values are added as query parameters (empty ones are left out),
 * with a timestamp "ts" and a "sign", the MD5 of all query and form parameters sorted by name as
 * name=value joined by '&', followed by the app key where there is one.
 */
public final class YYUrl {

    private YYUrl() {
    }

    /** Signs with the SDK's common values. */
    public static String signUrl(Context context, String url, String channelId, String sourceChannel, String userId,
                                 String deviceId, String sexType, String token, String sessionToken,
                                 boolean wechatInstalled, String utid, Map<String, String> params) {
        Map<String, String> common = new TreeMap<>();
        common.put("channelId", channelId);
        common.put("srcChannelId", sourceChannel);
        common.put("userId", userId);
        common.put("deviceId", deviceId);
        common.put("sexType", sexType);
        common.put("token", token);
        common.put("sessionToken", sessionToken);
        common.put("wx", wechatInstalled ? "1" : "0");
        common.put("utid", utid);
        common.put("version", YYUtils.getAppVersionName(context));
        common.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));
        return sign(url, common, params, "");
    }

    /** Signs with the app's common values and its key. */
    public static String signUrl(Context context, String url, String appKey, String sharedAds, String showAds,
                                 String channelId, String cachedAds, String lowerLimit, String tag, String userId,
                                 Map<String, String> postParam, String deviceId, String appVersion, String timestamp,
                                 String cacheCount) {
        Map<String, String> common = new TreeMap<>();
        common.put("sharedAds", sharedAds);
        common.put("showAds", showAds);
        common.put("channelId", channelId);
        common.put("cachedAds", cachedAds);
        common.put("lowerLimit", lowerLimit);
        common.put("tag", tag);
        common.put("userId", userId);
        common.put("deviceId", deviceId);
        common.put("version", appVersion);
        common.put("ts", timestamp);
        common.put("cacheCount", cacheCount);
        return sign(url, common, postParam, appKey);
    }

    private static String sign(String url, Map<String, String> common, Map<String, String> form, String key) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Map<String, String> all = new TreeMap<>();
        for (String name : uri.getQueryParameterNames()) {
            all.put(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, String> e : common.entrySet()) {
            if (!TextUtils.isEmpty(e.getValue()) && !all.containsKey(e.getKey())) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
                all.put(e.getKey(), e.getValue());
            }
        }
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    all.put(e.getKey(), e.getValue());
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        if (!TextUtils.isEmpty(key)) {
            text.append(key);
        }
        builder.appendQueryParameter("sign", YYUtils.md5(text.toString()));
        return builder.build().toString();
    }
}
