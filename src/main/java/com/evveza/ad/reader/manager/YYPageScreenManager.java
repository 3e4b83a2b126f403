/*
 * Ad manager bound to the reading page screen site. Its config, load-start and tier-end callbacks
 * are empty, so it loads nothing. Only onDestroy does work, by passing through to the base class.
 */
package com.evveza.ad.reader.manager;

import android.content.Context;

import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.macro.AdSite;

public class YYPageScreenManager extends YYManager<YYNativeResponse> {

    public YYPageScreenManager() {
        super(AdSite.readPageScreen);
    }

    @Override
    public void loadConfigSuccess() {

    }

    @Override
    public void loadConfigError(int code, String msg) {

    }

    /**
     * Empty, so calling this loads nothing for the page screen site.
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
