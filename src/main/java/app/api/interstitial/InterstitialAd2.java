/*
 * Adds no members; every behaviour comes from its parent SplashAdImpl.
 */
package app.api.interstitial;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class InterstitialAd2 extends SplashAdImpl {

}
