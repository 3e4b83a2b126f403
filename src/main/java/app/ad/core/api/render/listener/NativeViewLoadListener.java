package app.ad.core.api.render.listener;

import app.ad.banner.BaseBannerView;

/**
 * Receives the banner view a factory built for a native ad (any partner's single-ad view).
 */
public interface NativeViewLoadListener {

    void onViewLoaded(BaseBannerView<?> adView);
}
