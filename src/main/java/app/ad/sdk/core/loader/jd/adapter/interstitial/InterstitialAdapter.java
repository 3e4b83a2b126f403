package app.ad.sdk.core.loader.jd.adapter.interstitial;

import app.ad.insert.InsertAdImpl;

/**
 * 插屏广告 Adapter
 */
public class InterstitialAdapter extends InsertAdImpl {
}
