/*
 * Declares SplashAd2 as an InsertAdImpl subclass that adds no members.
 */
package app.ads.sdk.api.partner.jixin.response.splash;

import app.ad.insert.InsertAdImpl;

public class SplashAd2 extends InsertAdImpl {
}
