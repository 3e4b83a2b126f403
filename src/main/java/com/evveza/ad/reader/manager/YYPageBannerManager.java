/*
 * Ad manager bound to the reading page banner site. Its config, load-start and tier-end callbacks
 * do nothing, so it sends no requests itself. Cleanup is left to the base class's onDestroy.
 */
package com.evveza.ad.reader.manager;

import android.content.Context;

import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.macro.AdSite;

public class YYPageBannerManager extends YYManager<YYNativeResponse> {

    public YYPageBannerManager() {
        super(AdSite.readPageBanner);
    }

    @Override
    public void loadConfigSuccess() {

    }

    @Override
    public void loadConfigError(int code, String msg) {

    }

    /**
     * Empty, so calling this starts no ad request for the banner site.
     */
    @Override
    public void startLoadAd(Context context) {

    }

    @Override
    public void loadTierAdEnd() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
