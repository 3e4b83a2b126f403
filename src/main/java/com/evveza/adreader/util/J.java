package com.evveza.adreader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs report payloads for the server. The signing key comes from the app's manifest
 * meta-data {@code evveza.sign.key}; without it the signature carries no key and the server
 * refuses the report.
 */
public class J {

    private static final String META_SIGN_KEY = "evveza.sign.key";

    /**
     * MD5 (lower-case hex) of "body&amp;key=KEY".
     */
    public static String signParams(Context context, String body) {
        return md5(body + "&key=" + signKey(context));
    }

    /**
     * Signature of the verified (coins) payloads; same scheme as signParams.
     */
    public static String signVerifyParams(Context context, String body) {
        return signParams(context, body);
    }

    /**
     * The signed common part as sent: Base64 (no wrap) of its UTF-8 JSON.
     */
    public static String encodeSign(Context context, String json) {
        if (json == null) {
            return "";
        }
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String signKey(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String key = meta == null ? null : meta.getString(META_SIGN_KEY);
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
