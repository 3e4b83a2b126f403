// Stand-in for the Kuaishou ad SDK's KsAdSDK.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static KsLoadManager getLoadManager() {
        return null;
    }

    public static void start() {}

    public static String getSDKVersion() {
        return null;
    }
}
