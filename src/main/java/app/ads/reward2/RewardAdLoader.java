/*
 * Subclasses RewardAdImpl without adding or overriding any member, so behaves as it.
 */
package app.ads.reward2;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class RewardAdLoader extends RewardAdImpl {
}
