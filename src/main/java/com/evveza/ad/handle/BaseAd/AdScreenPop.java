package com.evveza.ad.handle.BaseAd;

import android.app.Activity;

import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;

public class AdScreenPop extends AdEventHandler {
    public AdScreenPop(int adInfo_id, Activity activity) {
        super(adInfo_id, activity);
    }

    /**
     * Unregisters this handler from the shared event engine. Any exception is only printed, so
     * destroy never throws.
     */
    public void destroy() {
        try {
            AdEventEngine.getInstance().remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
