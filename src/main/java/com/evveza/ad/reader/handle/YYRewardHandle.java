/*
 * Handle for a reward ad at any site id, given at construction and passed on to its reward
 * manager. All of its load, callback and lifecycle methods are empty.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;

import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.reader.manager.YYRewardManager;

public class YYRewardHandle extends YYHandle<YYRewardManager, YYResponseBase, YYHandleListener> {

    /**
     * The same siteId goes to both the base handle and the new YYRewardManager, so the two stay
     * bound to one site.
     */
    public YYRewardHandle(int siteId) {
        super(siteId);
        setManager(new YYRewardManager(siteId));
    }

    @Override
    public void loadAd(Activity activity) {

    }

    @Override
    public void noAdLoad() {

    }

    @Override
    public void onAdLoad(YYResponseBase response) {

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
