// Stand-in for the vivo ad SDK's ClickTracking.
package com.vivo.mobilead.util.tracking;

public class ClickTracking {
    public static Object trackClick(Object value, Object value2) {
        return null;
    }
}
