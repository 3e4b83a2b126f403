/*
 * Banner ad type that adds nothing; all behaviour is inherited from InsertAdImpl.
 */
package app.ad.evveza.feed.banner;

import app.ad.insert.InsertAdImpl;

public class BannerFeedAd extends InsertAdImpl {
}
