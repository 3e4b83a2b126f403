// Stand-in for the Meishu ad SDK's AdSdk.
package com.meishu.sdk.core;

public class AdSdk {
    private static final AdConfig CONFIG = new AdConfig();

    public static AdConfig adConfig() {
        return CONFIG;
    }

    /** The SDK-wide settings. */
    public static class AdConfig {
        public void downloadConfirm(int mode) {}
    }
}
