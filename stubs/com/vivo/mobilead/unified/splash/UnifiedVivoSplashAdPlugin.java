// Stand-in for the vivo ad SDK's UnifiedVivoSplashAdPlugin: loads like UnifiedVivoSplashAd.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;
import java.util.Map;

public class UnifiedVivoSplashAdPlugin {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {
        this.activity = activity;
        this.listener = unifiedVivoSplashAdListener;
        this.params = adParams;
    }

    public void destroy() {}

    public void sendLossNotification(int value, int value2, int value3, String text) {}

    public void sendWinNotification(int value) {}

    public Map<String,Object> getAdExtraInfo() {
        return null;
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }

    public void loadAd() {
        UnifiedVivoSplashAd.load(activity, listener, params);
    }
}
