/*
 * Empty subclass of NativeAdImpl that adds no fields or behavior of its own.
 */
package app.ad.sdk.core.partner.oppo.ad.feed;

import app.ad.feed3.NativeAdImpl;

public class OppoFeedAd extends NativeAdImpl {

}
