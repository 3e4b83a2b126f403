/*
 * Declares FeedAd as a NativeAdImpl subclass that adds no members.
 */
package app.torbevo.response.feed;

import app.ad.feed3.NativeAdImpl;

public class FeedAd extends NativeAdImpl {
}
