/*
 * Splash-ad type for this network that adds nothing to SplashAdImpl.
 */
package ads.xwuad.model.splashad;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class SplashTemplateAd extends SplashAdImpl {
}
