/*
 * Declares an empty subclass that takes all of its behavior from NativeAdImpl.
 */
package app.ad.banner3;

import app.ad.feed3.NativeAdImpl;

public class BannerBidRequest extends NativeAdImpl {
}
