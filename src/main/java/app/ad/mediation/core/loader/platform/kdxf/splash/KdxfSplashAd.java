package app.ad.mediation.core.loader.platform.kdxf.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

/**
 * 开屏广告实现类
 */
public class KdxfSplashAd extends SplashAdImpl {
}
