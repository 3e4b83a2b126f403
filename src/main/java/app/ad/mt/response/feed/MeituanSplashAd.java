/*
 * Subclass of NativeAdImpl that adds no fields or behaviour.
 */
package app.ad.mt.response.feed;

import app.ad.feed3.NativeAdImpl;

public class MeituanSplashAd extends NativeAdImpl {
}
