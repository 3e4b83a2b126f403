package com.evveza.ad.base.v2.response;

import android.util.Log;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.bi.AdAnalysis;

/**
 * Where the v2 managers hand the load results their partners announce through
 * {@link YYAdLoadListener#advertisementLoadSuccess} and {@link YYAdLoadListener#advertisementLoadFail}.
 * The notify methods report the pull to the ad analytics; the advertisement methods are for
 * managers that already report it from onAdLoad/onError themselves, so they only log.
 */
public final class AdLoadNotifier {

    private static final String TAG = "AdLoadNotifier";

    private AdLoadNotifier() {
    }

    public static void notifyLoadSuccess(YYAdLoadListener listener, YYResponseBase response) {
        if (response == null || response.commonParams() == null || response.commonParams().getSlot() == null) {
            return;
        }
        AdAnalysis.newAdvertisementLoad(response);
    }

    public static void notifyLoadFail(YYAdLoadListener listener, String message, YYAdSlot slot) {
        if (slot == null || slot.adContent == null) {
            return;
        }
        AdAnalysis.newAdvertisementLoadError(slot, message);
    }

    public static void advertisementLoadSuccess(YYAdLoadListener listener, YYResponseBase response) {
        Log.d(TAG, "loaded " + (response == null ? null : response.getClass().getSimpleName()));
    }

    public static void advertisementLoadFail(YYAdLoadListener listener, String message, YYAdSlot slot) {
        Log.d(TAG, "load failed: " + message);
    }
}
