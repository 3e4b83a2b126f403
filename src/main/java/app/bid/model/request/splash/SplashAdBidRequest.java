/*
 * A splash bid request type that declares nothing of its own and takes all of its behavior from
 * SplashAdImpl.
 */
package app.bid.model.request.splash;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class SplashAdBidRequest extends SplashAdImpl { }
