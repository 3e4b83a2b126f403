// Stand-in for the AnyThink ad SDK's LogUtil.
package com.anythink.expressad.foundation.utils;

public class LogUtil {
    public static Object error(String text, String text2, Throwable throwable) {
        return null;
    }
}
