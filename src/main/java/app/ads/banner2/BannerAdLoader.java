/*
 * Subclasses NativeAdImpl without adding or overriding any member, so behaves as it.
 */
package app.ads.banner2;

import app.ad.feed3.NativeAdImpl;

public class BannerAdLoader extends NativeAdImpl {
}
