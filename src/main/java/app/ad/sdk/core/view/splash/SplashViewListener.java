package app.ad.sdk.core.view.splash;

import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;

/**
 * Hears when a partner's splash view has been built: the v2 splash inflate callback, under the
 * name the view factories (AdFactory.loadSplashAdView) and the splash views use.
 */
public interface SplashViewListener extends YYAdViewSplashInflate {
}
