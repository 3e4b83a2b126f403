// Stand-in for the OPPO (Heytap) ad SDK's ISplashAdListener.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow(String text);

    void onAdShow();

    void onAdFailed(String text);

    void onAdFailed(int code, String text);

    void onAdDismissed();

    void onAdClick();
}
