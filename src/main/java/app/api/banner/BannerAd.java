package app.api.banner;

import app.ad.insert.InsertAdImpl;

/**
 * banner广告
 */
public class BannerAd extends InsertAdImpl {

}
