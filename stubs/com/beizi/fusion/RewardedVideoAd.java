// Stand-in for the Beizi ad SDK's RewardedVideoAd. No network: a load answers on the main looper
// with onRewardedVideoAdLoaded and onRewardedVideoCacheSuccess, or onRewardedVideoAdFailedToLoad
// when the placement id is empty; a show plays nothing and answers shown, complete, rewarded and
// closed in that order.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class RewardedVideoAd {
    /** Error code answered for an empty placement id. */
    static final int ERROR_NO_PLACEMENT_ID = 4001;

    private final String placementId;
    private final RewardedVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedVideoAd(Context context, String text, RewardedVideoAdListener rewardedVideoAdListener, int value, int value2) {
        this.placementId = text;
        this.listener = rewardedVideoAdListener;
    }

    public int getECPM() {
        return 0;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_NO_PLACEMENT_ID);
                return;
            }
            loaded = true;
            listener.onRewardedVideoAdLoaded();
            listener.onRewardedVideoCacheSuccess();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onRewardedVideoAdShown();
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        });
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {}

    public void sendLossNotificationWithInfo(Map<String, String> info) {}

    public void destroy() {
        loaded = false;
    }
}
