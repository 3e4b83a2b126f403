/*
 * Adds nothing to NativeAdImpl; S360Adapter's interstitial, reward video and draw loads return it.
 */
package app.ads.thirdparty.api.partner.common.adapter.feed;

import app.ad.feed3.NativeAdImpl;

public class FeedAdapter extends NativeAdImpl {
}
