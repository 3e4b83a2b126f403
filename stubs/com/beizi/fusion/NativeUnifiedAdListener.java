// Stand-in for the BeiZi ad SDK's NativeUnifiedAdListener.
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);

    void onAdFailed(int reason);

    void onAdClick();

    void onAdShown();
}
