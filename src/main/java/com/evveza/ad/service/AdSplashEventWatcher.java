/*
 * Splash-ad event watcher that also receives the loaded ad content.
 */
package com.evveza.ad.service;

import com.evveza.ad.bean.AdContent;

public interface AdSplashEventWatcher extends AdEventWatcher{
    void onLoaded(AdContent content);
}
