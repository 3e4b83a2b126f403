/*
 * Adds no members, so it behaves exactly as InsertAdImpl.
 */
package ads.response.interstitial;

import app.ad.insert.InsertAdImpl;

public class InterstitialResponse extends InsertAdImpl {
}
