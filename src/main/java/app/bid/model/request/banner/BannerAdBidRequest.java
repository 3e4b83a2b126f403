/*
 * A banner bid request type that declares nothing of its own and takes all of its behavior from
 * InsertAdImpl.
 */
package app.bid.model.request.banner;

import app.ad.insert.InsertAdImpl;

public class BannerAdBidRequest extends InsertAdImpl { }
