/*
 * Draw ad type that adds nothing; all behaviour is inherited from SplashAdImpl.
 */
package app.ad.evveza.feed.draw;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class DrawFeedAd extends SplashAdImpl {
}
