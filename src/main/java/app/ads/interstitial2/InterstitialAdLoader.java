/*
 * Subclasses InsertAdImpl without adding or overriding any member, so behaves as it.
 */
package app.ads.interstitial2;

import app.ad.insert.InsertAdImpl;

public class InterstitialAdLoader extends InsertAdImpl {
}
