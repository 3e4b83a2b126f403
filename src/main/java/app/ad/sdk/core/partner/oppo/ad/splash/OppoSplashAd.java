/*
 * Empty subclass of SplashAdImpl that adds no fields or behavior of its own.
 */
package app.ad.sdk.core.partner.oppo.ad.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class OppoSplashAd extends SplashAdImpl {

}
