/*
 * Interstitial ad type that adds nothing; all behaviour is inherited from RewardAdImpl.
 */
package app.ad.evveza.feed.interstitial;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class InterstitialFeedAd extends RewardAdImpl {
}
