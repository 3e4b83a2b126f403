package app.api.feed;

import app.ad.feed3.NativeAdImpl;

/**
 * 信息流广告
 */
public class FeedAd extends NativeAdImpl {

}
