/*
 * Declares RewardAd as a SplashAdImpl subclass that adds no members.
 */
package app.ads.sdk.api.partner.jixin.response.reward;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RewardAd extends SplashAdImpl {
}
