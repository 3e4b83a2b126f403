// Stand-in for the AnyThink ad SDK's SdkContextHolder.
package com.anythink.core.common.base;

public class SdkContextHolder {
    public static boolean getInstance() {
        return false;
    }
}
