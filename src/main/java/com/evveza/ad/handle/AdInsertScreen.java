/*
 * Loads interstitial ads for the insert-screen site through AdLoader. load starts with no content
 * and skips the request when the activity is null, and adError retries with the failed content.
 */
package com.evveza.ad.handle;

import android.app.Activity;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;

/**
 * 获取插屏广告
 */
public class AdInsertScreen extends AdEventHandler {
    public AdInsertScreen(Activity mActivity) {
        super(AdSite.insertScreen, mActivity);
    }

    public void adClosed(AdContent adContent) {

    }

    public void adError(AdContent adContent) {
        AdLoader.getInstance().loadInsertScreenAd(mActivity, adContent);
    }

    public void load() {
        if (mActivity != null) {
            AdLoader.getInstance().loadInsertScreenAd(mActivity, null);
        }
    }
}
