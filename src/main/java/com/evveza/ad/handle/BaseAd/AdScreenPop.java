/*
 * Ad event handler built from a site id and an activity. Its only extra step is destroy, which
 * unregisters this handler from the AdEventEngine singleton and prints any exception instead of
 * throwing it.
 */
package com.evveza.ad.handle.BaseAd;

import android.app.Activity;

import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;

public class AdScreenPop extends AdEventHandler {
    public AdScreenPop(int siteId, Activity activity) {
        super(siteId, activity);
    }

    public void destroy() {
        try {
            AdEventEngine.getInstance().remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
