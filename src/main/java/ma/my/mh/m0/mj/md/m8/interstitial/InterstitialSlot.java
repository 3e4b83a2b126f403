/*
 * Declares a subclass that adds no members; all behaviour comes from its superclass.
 */
package ma.my.mh.m0.mj.md.m8.interstitial;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class InterstitialSlot extends RewardAdImpl {
}
