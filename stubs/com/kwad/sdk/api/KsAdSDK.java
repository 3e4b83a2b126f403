// Stand-in for the Kuaishou ad SDK's KsAdSDK.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static boolean init(android.content.Context context, SdkConfig config) {
        return true;
    }

    public static void start() {}

    public static String getSDKVersion() {
        return null;
    }
}
