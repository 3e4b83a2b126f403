/*
 * Empty subclass that takes every behavior unchanged from InsertAdImpl.
 */
package ma.my.mh.m0.mj.ml.m8.feed;

import app.ad.insert.InsertAdImpl;

public class FeedAdapter extends InsertAdImpl {
}
