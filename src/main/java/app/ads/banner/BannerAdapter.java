/*
 * Banner ad type that inherits all of its behaviour from NativeAdImpl and adds no members.
 */
package app.ads.banner;

import app.ad.feed3.NativeAdImpl;

public class BannerAdapter extends NativeAdImpl {
}
