// Stand-in for the Galtedor ad SDK's SdkLog.
package com.galtedor.adsdk;

public class SdkLog {
    public static Object error(String text, String text2, Exception exception) {
        return null;
    }

    public static Object warn(String text, String text2) {
        return null;
    }

    public static Object debug(String text, String text2) {
        return null;
    }
}
