/*
 * Main-screen scene with id 2. When bound, it preloads an ad cache entry, and once the enter-app
 * popup config has loaded it hands the activity to the enter-app popup a single time.
 */
package com.evveza.scene.main;

import android.app.Activity;

import com.evveza.scene.base.AdVirtualScene;

import ma.my.m0.ma.mb.AdCacheManager;
import ad.popup.EnterAppPopAd;
import app.ad.manager.AdManager;

public class YYAdMain extends AdVirtualScene {

    public boolean initialized;

    public YYAdMain() {
        super(2);
    }

    private void initAd(Activity activity) {
        // The flag stops a repeated loaded callback from attaching the activity again.
        if (!initialized) {
            initialized = true;
            EnterAppPopAd.getInstance().setStartPosition(1);
            EnterAppPopAd.getInstance().attachActivity(activity);
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        AdCacheManager.getInstance().preload(87, 87, null);
        AdManager.getInstance()
                .getAppPopManager().whenEnterAppPopLoaded(() -> initAd(activity));


    }



}
