/*
 * Handle for the reading-page screen ad site, bound at construction to its own screen manager. All
 * of its load, callback and lifecycle methods are empty, so it does nothing beyond holding the
 * site id and manager.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;

import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.manager.YYPageScreenManager;

public class YYPageScreenHandle extends YYHandle<YYPageScreenManager, YYRenderResponse, YYHandleListener>{


    /**
     * Only the site id and manager are set; no ad is requested until something calls the manager
     * directly.
     */
    public YYPageScreenHandle() {
        super(AdSite.readPageScreen);
        setManager(new YYPageScreenManager());
    }

    @Override
    public void loadAd(Activity activity) {

    }

    @Override
    public void noAdLoad() {

    }

    @Override
    public void onAdLoad(YYRenderResponse response) {

    }

    @Override
    public void redirectManager() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

}
