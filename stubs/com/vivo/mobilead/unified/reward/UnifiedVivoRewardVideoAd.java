// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAd. No network: loadAd answers on the main
// looper with onAdReady, or with onAdFailed when the position id is empty; a show reports the show,
// then, once the stand-in video's length has passed, the reward and the close.
package com.vivo.mobilead.unified.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 40200;
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final UnifiedVivoRewardVideoAdListener listener;
    private final AdParams params;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        this.listener = unifiedVivoRewardVideoAdListener;
        this.params = adParams;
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

    public void loadAd() {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            if (params == null || TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(ERROR_NO_POSITION_ID, "position id is empty"));
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd(android.app.Activity activity) {
        if (listener == null || !ready) {
            return;
        }
        ready = false;
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            listener.onRewardVerify();
            listener.onAdClose();
        }, VIDEO_MS);
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int reason, int winPrice, int winAdSource, String payload) {}

    public void destroy() {}
}
