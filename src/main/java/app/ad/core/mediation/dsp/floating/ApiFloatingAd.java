package app.ad.core.mediation.dsp.floating;

import android.app.Activity;

import ad.core.slot.AdRequest;
import ad.lib.core.adapter.api.item.NativeAdItem;
import app.ads.api.sdk.ad.feed.ApiFeedAd;
import app.ads.api.sdk.ad.feed.ApiFeedAdWrapper;

/**
 * The in-house API's floating ad: a feed ad handed on as the NativeAdItem the floating pool and the
 * floating view (layout 900) take. Bound to an Activity, it is opened there at once: its click is
 * reported and carried out by the API ad (landing page, download or deep link).
 */
public class ApiFloatingAd extends ApiFeedAdWrapper implements NativeAdItem {

    public ApiFloatingAd(ApiFeedAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        onAdClick();
        nativeAd.handleClick(activity, nativeAd.getBehavior(), false, false);
    }
}
