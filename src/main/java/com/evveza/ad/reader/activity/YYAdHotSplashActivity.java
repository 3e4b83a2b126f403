package com.evveza.ad.reader.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Hot-start splash, opened by YYAdLifecycleCallbacks when the app comes back from the
 * background. It shows the splash ad (site 1) over the screen the user left and only closes
 * itself when done: at the ad's close, when there is no ad, or when the wait runs out.
 */
public class YYAdHotSplashActivity extends YYAdSplashActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotSplash = true;
        sendFirstFinishHandler();
        checkConfigAdLoadSplashAd(SPLASH_SITE_ID);
    }

    @Override
    public void closeSplash() {
        startAppActivity(null);
    }
}
