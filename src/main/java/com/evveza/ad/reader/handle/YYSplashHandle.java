package com.evveza.ad.reader.handle;

import android.app.Activity;
import android.content.Intent;

import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.reader.manager.YYSplashManager;

/**
 * Handle for site 1 with a YYSplashManager. Its load and lifecycle overrides are empty.
 */
public class YYSplashHandle extends YYHandle<YYSplashManager, YYRenderResponse, YYHandleListener>{


    public YYSplashHandle() {
        super(1);
        setManager(new YYSplashManager());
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

    /**
     * Passes the activity and intent straight to the manager set in the constructor.
     */
    public void splashFinish(Activity activity, Intent intent) {
        manager.splashFinish(activity, intent);
    }
}
