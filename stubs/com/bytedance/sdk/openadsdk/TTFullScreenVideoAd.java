// Stand-in for the Pangle (TT) ad SDK's TTFullScreenVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd implements TTClientBidding {
    public void showFullScreenVideoAd(Activity activity) {}

    public void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {}

    public void showFullScreenVideoAd(Activity activity, int value, Object value2) {}

    public java.util.Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
