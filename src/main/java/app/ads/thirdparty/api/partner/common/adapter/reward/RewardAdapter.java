/*
 * Adds nothing to SplashAdImpl; S360Adapter's loadFeed returns its results as this type.
 */
package app.ads.thirdparty.api.partner.common.adapter.reward;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RewardAdapter extends SplashAdImpl {
}
