// Stand-in for the vivo ad SDK's ClickAreaHelper.
package com.vivo.ad.model;

public class ClickAreaHelper {
    public static boolean isValidTrigger(Object value) {
        return false;
    }
}
