package app.ad.mediation.core.loader.platform.kdxf.reward;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

/**
 * 激励视频广告实现类
 */
public class KdxfRewardAd extends RewardAdImpl {
}
