// Stand-in for the vivo ad SDK's VivoSplashAd.
package com.vivo.mobilead.splash;

import android.app.Activity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    public VivoSplashAd(Activity activity, SplashAdListener splashAdListener, SplashAdParams splashAdParams) {}

    public void onADDismissed() {}

    public void onNoAD(AdError adError) {}

    public void close() {}

    public void onADPresent() {}

    public void onADClicked() {}

    public void loadAd() {}
}
