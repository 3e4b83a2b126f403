// Stand-in for the Galtedor ad SDK's DebugLog.
package com.galtedor.adsdk;

public class DebugLog {
    public static Object log(String text, String text2) {
        return null;
    }
}
