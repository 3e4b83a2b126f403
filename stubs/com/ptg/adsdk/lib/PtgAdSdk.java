// Stand-in for the PTG ad SDK's PtgAdSdk: init keeps the config; getAdManager hands out the ad
// manager whose ad natives load the ads.
package com.ptg.adsdk.lib;

import android.content.Context;
import com.ptg.adsdk.lib.interf.PtgAdManager;

public class PtgAdSdk {
    private static final PtgAdManager AD_MANAGER = new PtgAdManager();
    private static PtgSDKConfig config;

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }

    public static PtgAdManager getAdManager() {
        return AD_MANAGER;
    }
}
