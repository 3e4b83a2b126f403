package app.ad.sdk.core.ads.feed;

import ad.core.AdData;
import ad.core.listener.AdListener2;

/**
 * Callbacks of a native (feed) ad view after it is bound for interaction: the shared ad callbacks
 * plus the load of its material and its completion. A loaded callback of the shared set reaches
 * onAdLoad.
 */
public interface NativeAdListener extends AdListener2 {

    void onAdLoad(AdData ad);

    void onAdCompleted();

    @Override
    default void onAdLoaded(AdData adData) {
        onAdLoad(adData);
    }

    @Override
    default void onAdRequestFailed() {
    }
}
