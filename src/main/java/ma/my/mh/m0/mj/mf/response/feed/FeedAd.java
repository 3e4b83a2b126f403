/*
 * Empty NativeAdImpl subclass that adds no fields or behaviour.
 */
package ma.my.mh.m0.mj.mf.response.feed;

import app.ad.feed3.NativeAdImpl;

public class FeedAd extends NativeAdImpl {
}
