package app.ad.mediation.core.loader.bridge.data.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

/**
 * 本地桥接开屏广告实现类
 */
public class LocalSplashAd extends SplashAdImpl {
}
