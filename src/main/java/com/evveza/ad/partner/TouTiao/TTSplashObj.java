/*
 * Pairs a loaded splash ad with the shared SplashAdObj state. The three-argument constructor also
 * fills adContent, while the one-argument one leaves both for the caller.
 */
package com.evveza.ad.partner.TouTiao;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;

public class TTSplashObj extends SplashAdObj {
    public TTSplashAd splashAd;

    public TTSplashObj(boolean needPreempt) {
        super(needPreempt);
    }

    public TTSplashObj(boolean needPreempt, AdContent adContent, TTSplashAd ttSplashAd) {
        super(needPreempt);
        this.adContent = adContent;
        splashAd = ttSplashAd;
    }

    @Override
    public void releaseAd() {
        // Only delegates; splashAd is not cleared here.
        super.releaseAd();
    }
}
