// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAd.
package com.vivo.mobilead.unified.reward;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        this.listener = unifiedVivoRewardVideoAdListener;
    }

    public void onAdReady() {}

    public int getPrice() {
        return 0;
    }

    public void onAdShow() {}

    public void onAdClick() {}

    public void onAdClose() {}

    public void onAdFailed(VivoAdError vivoAdError) {}

    public void onRewardVerify() {}

    /** The stand-in has no ad to give: the load answers "no fill" on the main looper. */
    public void loadAd() {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(
                    () -> listener.onAdFailed(new VivoAdError(40218, "no fill")));
        }
    }

    public void showAd(android.app.Activity activity) {}

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int reason, int winPrice, int winAdSource, String payload) {}

    public void destroy() {}
}
