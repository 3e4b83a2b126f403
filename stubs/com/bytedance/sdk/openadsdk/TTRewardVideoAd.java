// Stand-in for the Pangle (TT) ad SDK's TTRewardVideoAd. No video: showRewardVideoAd reports the
// show on the main looper, then, once the stand-in video's length has passed, completion, the
// reward and the close (as the GDT stand-in does).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd implements TTClientBidding {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    public void showRewardVideoAd(Activity activity) {
        // adlayer: as the SDK does, the events go to the listener set by then (also one set after the show)
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        main.postDelayed(() -> {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "reward", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
            l.onAdClose();
        }, VIDEO_MS);
    }

    public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        this.listener = rewardAdInteractionListener;
    }

    public java.util.Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean flag, int value, String text, int value2, String text2);

        void onSkippedVideo();

        void onRewardArrived(boolean flag, int value, Bundle bundle);
    }
}
