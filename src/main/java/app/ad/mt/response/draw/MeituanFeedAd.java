/*
 * Subclass of SplashAdImpl that adds no fields or behaviour.
 */
package app.ad.mt.response.draw;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class MeituanFeedAd extends SplashAdImpl {
}
