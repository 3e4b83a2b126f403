package reader.ads.sdk.base.response.splash;

import app.ad.model.view.ViewAd;

/**
 * A loaded splash ad. Besides the splash slot, the read pool may show it as a screen template.
 */
public interface SplashNativeAd extends ViewAd {
}
