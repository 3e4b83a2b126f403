// Stand-in for the Honor ad SDK's RewardExpressAd. show() opens nothing: it reports
// onRewardAdFailedToShow(-1, "stub") on the main looper, so no reward is ever granted.
package com.hihonor.adsdk.base.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.callback.AdListener;

public class RewardExpressAd {
    private RewardAdStatusListener statusListener;
    private AdListener adListener;

    public String getRequestId() {
        return "honor-" + System.identityHashCode(this);
    }

    public long getEcpm() {
        return 0;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setRewardAdStatusListener(RewardAdStatusListener listener) {
        this.statusListener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (statusListener != null) {
                statusListener.onRewardAdFailedToShow(-1, "stub");
            }
        });
    }

    public void release() {
        statusListener = null;
        adListener = null;
    }
}
