/*
 * Adds nothing to RewardAdImpl; all behavior is inherited unchanged.
 */
package app.api.request.splash;

import ma.my.mh.m0.ml.reward.RewardAdImpl;

public class SplashRequest extends RewardAdImpl {

}
