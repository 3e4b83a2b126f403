/*
 * Declares an empty subclass that takes all of its behavior from SplashAdImpl.
 */
package app.ad.splash3;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class SplashBidRequest extends SplashAdImpl {
}
