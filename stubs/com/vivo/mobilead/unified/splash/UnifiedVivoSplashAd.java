// Stand-in for the vivo ad SDK's UnifiedVivoSplashAd.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {
    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {}

    public void destroy() {}

    public int getPrice() {
        return 0;
    }

    public void loadAd() {}

    public void sendLossNotification(int value, int value2, int value3, String text) {}

    public void sendWinNotification(int value) {}
}
