// Stand-in for the PTG ad SDK's PtgAdSdk: init keeps the config; the SDK is not rebuilt.
package com.ptg.adsdk.lib;

import android.content.Context;

public class PtgAdSdk {
    private static PtgSDKConfig config;

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }
}
