package com.evveza.common.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Phone facts that need a context.
 */
public final class YYPhoneUtil {

    private static String userAgent;

    private YYPhoneUtil() {
    }

    /** The system WebView user agent, falling back to the http.agent property. */
    public static synchronized String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }
}
