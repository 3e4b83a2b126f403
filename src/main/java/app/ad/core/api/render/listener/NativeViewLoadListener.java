package app.ad.core.api.render.listener;

import ad.banner.BannerAdView;

/**
 * Receives the banner view a factory built for a native ad.
 */
public interface NativeViewLoadListener {

    void onViewLoaded(BannerAdView adView);
}
