// Stand-in for the vivo ad SDK's VOpenLog.
package com.vivo.mobilead.util;

public class VOpenLog {
    public static void setEnableLog(boolean flag) {}

    public static Object w(String text, String text2) {
        return null;
    }
}
