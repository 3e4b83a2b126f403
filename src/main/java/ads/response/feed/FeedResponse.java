/*
 * Adds no members, so it behaves exactly as NativeAdImpl.
 */
package ads.response.feed;

import app.ad.feed3.NativeAdImpl;

public class FeedResponse extends NativeAdImpl {
}
