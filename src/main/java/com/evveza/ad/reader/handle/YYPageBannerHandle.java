/*
 * Handle for the reading-page banner site. It registers its own banner manager, but loads through
 * the manager cached for a different site.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;

import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManagerCache;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.manager.YYPageBannerManager;

public class YYPageBannerHandle extends YYHandle<YYPageBannerManager, YYRenderResponse, YYHandleListener>{
    public YYPageBannerHandle() {
        super(AdSite.readPageBanner);
        // Sets up the banner manager at construction, although loadAd below does not go through
        // it.
        setManager(new YYPageBannerManager());
    }

    @Override
    public void loadAd(Activity activity) {
        // Uses the manager that YYManagerCache holds for AdSite.mainScreenPop, with a
        // default-built slot and this handle as the callback target.
        YYManagerCache.getInstance().getManager(AdSite.mainScreenPop).loadAd(activity, new YYHandleSlot(), this);
    }

    /**
     * Every callback and lifecycle method below is empty, so a loaded or missing banner has no
     * effect here.
     */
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
