// Stand-in for the Huawei ads SDK's AdListener.
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
    void onAdFailedToLoad(int value);

    void onAdDismissed();

    void onAdLoaded();
}
