/*
 * Declares FeedAdapter as an empty subclass of InsertAdImpl, inheriting all its behavior
 * unchanged.
 */
package ma.my.mh.m0.mj.mr.m9.feed;

import app.ad.insert.InsertAdImpl;

public class FeedAdapter extends InsertAdImpl {
}
