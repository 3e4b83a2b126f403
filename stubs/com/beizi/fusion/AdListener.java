// Stand-in for the Beizi ad SDK's AdListener.
package com.beizi.fusion;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();

    void onAdFailedToLoad(int value);

    void onAdShown();

    void onAdTick(long value);
}
