package app.ad.mediation.core.loader.platform.kdxf.interstitial;

import app.ad.insert.InsertAdImpl;

/**
 * 插屏广告实现类
 */
public class KdxfInterstitialAd extends InsertAdImpl {
}
