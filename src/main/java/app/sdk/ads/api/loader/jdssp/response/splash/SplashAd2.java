/*
 * Empty subclass of InsertAdImpl that adds no fields or behaviour of its own.
 */
package app.sdk.ads.api.loader.jdssp.response.splash;

import app.ad.insert.InsertAdImpl;

public class SplashAd2 extends InsertAdImpl {

}
