/*
 * Declares InterstitialAd2 as a RewardAdImpl subclass that adds no members.
 */
package app.torbevo.response.interstitial;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class InterstitialAd2 extends RewardAdImpl {
}
