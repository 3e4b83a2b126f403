// Stand-in for the Honor ad SDK's HnAds: the SDK entry point; init keeps the config, nothing else.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;

public class HnAds {
    private static final HnAds INSTANCE = new HnAds();
    private final AdManager adManager = new AdManager();
    private HnAdConfig config;

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
        this.config = config;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public static class AdManager {
        public String getSDKVersion() {
            return "stub";
        }
    }
}
