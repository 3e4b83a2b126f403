// Stand-in for the OPPO (Heytap) ad SDK's SplashAd.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    public SplashAd(Activity activity, String text, ISplashAdListener iSplashAdListener, SplashAdParams splashAdParams) {}

    public void onAdShow(String text) {}

    public void onAdShow() {}

    public void onAdDismissed() {}

    public void onAdFailed(String text) {}

    public void onAdFailed(int value, String text) {}

    public void onAdClick() {}
}
