/*
 * Adds nothing to RewardAdImpl; S360Adapter's loadNative returns its results as this type.
 */
package app.ads.thirdparty.api.partner.common.adapter.interstitial;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class InterstitialAdapter extends RewardAdImpl {
}
