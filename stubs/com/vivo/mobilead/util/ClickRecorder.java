// Stand-in for the vivo ad SDK's ClickRecorder.
package com.vivo.mobilead.util;

public class ClickRecorder {
    public static Object recordClick(Object value) {
        return null;
    }

    public static Object recordCardClick(Object value) {
        return null;
    }
}
