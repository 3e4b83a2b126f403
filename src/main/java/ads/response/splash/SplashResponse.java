/*
 * Adds no members, so it behaves exactly as SplashAdImpl.
 */
package ads.response.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class SplashResponse extends SplashAdImpl {
}
