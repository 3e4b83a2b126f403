/*
 * Subclass of NativeAdImpl that adds no members of its own.
 */
package app.ad.toutiao.bid.extra;

import app.ad.feed3.NativeAdImpl;

public class BidAdExtra extends NativeAdImpl {
}
