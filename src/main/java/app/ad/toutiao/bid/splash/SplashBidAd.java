/*
 * Subclass of RewardAdImpl that adds no members of its own.
 */
package app.ad.toutiao.bid.splash;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class SplashBidAd extends RewardAdImpl {

}
