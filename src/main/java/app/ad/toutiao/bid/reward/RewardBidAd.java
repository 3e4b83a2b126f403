/*
 * Subclass of SplashAdImpl that adds no members of its own.
 */
package app.ad.toutiao.bid.reward;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RewardBidAd extends SplashAdImpl {

}
