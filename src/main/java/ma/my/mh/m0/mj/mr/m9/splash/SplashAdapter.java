/*
 * Declares SplashAdapter as an empty subclass of NativeAdImpl, inheriting all its behavior
 * unchanged.
 */
package ma.my.mh.m0.mj.mr.m9.splash;

import app.ad.feed3.NativeAdImpl;

public class SplashAdapter extends NativeAdImpl {
}
