// Stand-in for the Baidu Mobads SDK's RewardVideoAd. No network: load answers on the main looper
// with onAdLoaded, after which the ad is ready, or with onAdFailed when the ad place id is empty;
// a show reports the show, then, once the stand-in video's length has passed, the reward, the
// play completion and the close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final String placeId;
    private final RewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public RewardVideoAd(Context context, String text, RewardVideoAd.RewardVideoAdListener rewardVideoAdListener, boolean flag) {
        this.placeId = text;
        this.listener = rewardVideoAdListener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        }, VIDEO_MS);
    }

    public void load() {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                listener.onAdFailed("place id is empty");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price) {}

    public void biddingFail(String reason) {}

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onAdShow();

        void onVideoDownloadFailed();

        void onAdFailed(String text);

        void playCompletion();

        void onAdClick();

        void onAdSkip(float value);

        void onAdClose(float value);

        void onRewardVerify(boolean flag);
    }
}
