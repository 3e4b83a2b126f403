/*
 * Declares InterstitialAdapter as an empty subclass of RewardAdImpl, inheriting all its behavior
 * unchanged.
 */
package ma.my.mh.m0.mj.mr.m9.interstitial;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class InterstitialAdapter extends RewardAdImpl {
}
