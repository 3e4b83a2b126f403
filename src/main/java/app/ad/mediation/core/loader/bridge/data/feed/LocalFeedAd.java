package app.ad.mediation.core.loader.bridge.data.feed;

import app.ad.feed3.NativeAdImpl;

/**
 * 本地桥接信息流广告实现类
 */
public class LocalFeedAd extends NativeAdImpl {
}
