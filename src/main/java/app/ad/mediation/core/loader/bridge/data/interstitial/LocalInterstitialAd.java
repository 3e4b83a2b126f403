package app.ad.mediation.core.loader.bridge.data.interstitial;

import app.ad.insert.InsertAdImpl;

/**
 * 本地桥接插屏广告实现类
 */
public class LocalInterstitialAd extends InsertAdImpl {
}
