/*
 * Empty subclass that takes every behavior unchanged from SplashAdImpl.
 */
package ma.my.mh.m0.mj.ml.m8.interstitial;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class InterstitialAdapter extends SplashAdImpl {
}
