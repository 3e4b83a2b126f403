package app.ad.sdk.core.partner.pdd.model.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

/**
 * 拼多多开屏广告实现类
 */
public class PddSplashAd extends SplashAdImpl {
}
