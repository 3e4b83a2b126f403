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
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(l::onAdShow);
        main.postDelayed(() -> {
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
