/*
 * Splash ad type that adds nothing; all behaviour is inherited from NativeAdImpl.
 */
package app.ad.evveza.feed.splash;

import app.ad.feed3.NativeAdImpl;

public class SplashFeedAd extends NativeAdImpl {
}
