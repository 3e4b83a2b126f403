/*
 * Subclass of InsertAdImpl that adds no members of its own.
 */
package app.ad.toutiao.bid.feed;

import app.ad.insert.InsertAdImpl;

public class FeedBidAd extends InsertAdImpl {
}
