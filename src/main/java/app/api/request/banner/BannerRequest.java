/*
 * Adds nothing to SplashAdImpl; all behavior is inherited unchanged.
 */
package app.api.request.banner;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class BannerRequest extends SplashAdImpl {

}
