// Stand-in for the vivo ad SDK's VADLog.
package com.vivo.mobilead.util;

public class VADLog {
    public static Object d(String text, String text2) {
        return null;
    }

    public static Object print(Throwable throwable) {
        return null;
    }

    public static Object print(Exception exception) {
        return null;
    }

    public static Object e(String text, String text2) {
        return null;
    }

    public static Object w(String text, String text2) {
        return null;
    }
}
