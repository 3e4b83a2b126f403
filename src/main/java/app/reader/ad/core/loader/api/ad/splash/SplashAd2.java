/*
 * Adds no members; every behaviour comes from its parent RewardAdImpl.
 */
package app.reader.ad.core.loader.api.ad.splash;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class SplashAd2 extends RewardAdImpl {

}
