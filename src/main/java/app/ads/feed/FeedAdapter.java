/*
 * Feed ad type that inherits all of its behaviour from SplashAdImpl and adds no members.
 */
package app.ads.feed;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class FeedAdapter extends SplashAdImpl {

}
