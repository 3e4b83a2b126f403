package app.ad.mediation.core.loader.platform.kdxf.feed;

import app.ad.feed3.NativeAdImpl;

/**
 * 原生信息流广告实现类
 */
public class KdxfFeedAd extends NativeAdImpl {

}
