/*
 * Empty SplashAdImpl subclass that adds no fields or behaviour.
 */
package ma.my.mh.m0.mj.mf.response.banner;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class BannerAd extends SplashAdImpl {

}
