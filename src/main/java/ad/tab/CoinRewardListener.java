/*
 * Adds reward-granted and close callbacks to the base ad listener.
 */
package ad.tab;

import app.ad.core.listener.AdListener2;

public interface CoinRewardListener extends AdListener2 {

    void onRewardGranted();

    void onAdClose();
}
