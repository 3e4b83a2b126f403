package app.ad.sdk.core.loader.jd.adapter.reward;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

/**
 * 激励广告 Adapter
 */
public class RewardAdapter extends RewardAdImpl {

}
