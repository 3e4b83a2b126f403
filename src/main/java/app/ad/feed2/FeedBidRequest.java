/*
 * Declares an empty subclass that takes all of its behavior from RewardAdImpl.
 */
package app.ad.feed2;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class FeedBidRequest extends RewardAdImpl {
}
