/*
 * Subclasses SplashAdImpl without adding or overriding any member, so behaves as it.
 */
package app.ads.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class SplashAdLoader extends SplashAdImpl {
}
