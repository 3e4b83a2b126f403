/*
 * Adds no members, so it behaves exactly as RewardAdImpl.
 */
package ads.response.reward;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class RewardResponse extends RewardAdImpl {
}
