package com.evveza.ad.utils;

import android.util.Base64;

/**
 * Base64 text of bytes for request fields and price macros: standard alphabet, no line breaks.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
