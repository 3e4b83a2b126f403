// Stand-in for the Galtedor ad SDK's RewardVideoAd. No network: loadAd answers on the main looper
// with onADCached, or onADError when the placement id is empty; showAd plays nothing and answers
// show, start, reward, complete and close in turn.
package com.galtedor.adsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private RewardVideoListener listener;
    private boolean loaded;

    public RewardVideoAd() {}

    public RewardVideoAd(Context context, String placementId, int orientation, RewardVideoListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        main.post(() -> {
            if (listener == null || !loaded) return;
            listener.onADShow();
            listener.onVideoPlayStart();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int price, int reason) {}

    public void onDestroy() {
        listener = null;
        loaded = false;
    }
    public int getEcpm() {
        return 0;
    }

    public void setMute(boolean flag) {}

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onADError(-1);
                return;
            }
            loaded = true;
            listener.onADCached();
        });
    }

    public interface RewardVideoListener {
        void onADCached();

        void onADShow();

        void onADError(int value);

        void onReward();

        void onVideoPlayStart();

        void onADClick();

        void onADClose();

        void onVideoComplete();
    }
}
