package app.ad.sdk.core.partner.pdd.model.feed;

import app.ad.feed3.NativeAdImpl;

/**
 * 拼多多信息流广告实现类
 */
public class PddFeedAd extends NativeAdImpl {
}
