package com.evveza.adreader.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the "source" parameter of a share link: URL-safe Base64 of
 * "channel=...&amp;userId=...".
 */
public class ShareSourceDecoder {

    /**
     * Empty when the source is missing or not Base64.
     */
    public static String decodeSource(Context context, String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(source, Base64.URL_SAFE | Base64.NO_WRAP);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
