/*
 * Generic base for an ad handle that ties a site id to a manager of type T and a listener of type
 * L, and receives manager callbacks for responses of type Ad through YYManagerListener. Subclasses
 * supply loading and the Activity lifecycle hooks, while the setters attach the manager and
 * listener after construction.
 */
package com.evveza.ad.base.v2.handle;

import android.app.Activity;

import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.response.YYResponseBase;

public abstract class YYHandle<T, Ad extends YYResponseBase, L extends YYHandleListener> implements YYManagerListener<Ad> {
    public L handleListener;
    public T manager;
    public int siteId;

    /**
     * This package-private constructor leaves siteId at 0.
     */
    @Deprecated
    YYHandle() {

    }

    public YYHandle(int siteId) {
        this.siteId = siteId;
    }

    public void setHandleListener(L handleListener) {
        this.handleListener = handleListener;
    }

    public void setManager(T manager) {
        this.manager = manager;
    }

    public abstract void loadAd(Activity activity);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
