/*
 * Empty subclass of RewardAdImpl that adds no fields or behavior of its own.
 */
package app.ad.sdk.core.partner.oppo.ad.reward;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class OppoRewardAd extends RewardAdImpl {
}
