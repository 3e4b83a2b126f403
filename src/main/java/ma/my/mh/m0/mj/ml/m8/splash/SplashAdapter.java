/*
 * Empty subclass that takes every behavior unchanged from NativeAdImpl.
 */
package ma.my.mh.m0.mj.ml.m8.splash;

import app.ad.feed3.NativeAdImpl;

public class SplashAdapter extends NativeAdImpl {
}
