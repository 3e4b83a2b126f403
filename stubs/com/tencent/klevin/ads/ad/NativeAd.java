// Stand-in for the Tencent Klevin ad SDK's NativeAd: one self-rendered Klevin ad. No network: load
// answers on the main looper with ads built from the position id (StandInNativeAd), or with an error
// when the request has no position id.
package com.tencent.klevin.ads.ad;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public abstract class NativeAd {
    public void setAutoPlayPolicy(int value) {}

    public int getECPM() {
        return 0;
    }

    public int getMediaMode() {
        return 0;
    }

    public List<NativeImage> getImageList() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIcon() {
        return null;
    }

    public String getDownloadButtonLabel() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public int getAdViewWidth() {
        return 0;
    }

    public int getAdViewHeight() {
        return 0;
    }

    public com.tencent.klevin.ComplianceInfo getComplianceInfo() {
        return null;
    }

    public void setDownloadListener(AppDownloadListener listener) {}

    public void sendLossNotificationWithWinnerPrice(int winnerPrice, int reason, String adnId) {}

    public void sendWinNotificationWithPrice(int price) {}

    public void registerAdInteractionViews(ViewGroup viewGroup, List<View> list, List<View> list2, NativeAd.AdInteractionListener adInteractionListener) {}

    public void registerAdInteractionViews(View view, List<View> list, NativeAd.AdInteractionListener adInteractionListener) {}

    public static void load(NativeAdRequest nativeAdRequest, NativeAd.NativeAdLoadListener nativeAdLoadListener) {
        if (nativeAdLoadListener == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (nativeAdRequest == null || nativeAdRequest.posId <= 0) {
                nativeAdLoadListener.onAdLoadError(StandInNativeAd.ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<NativeAd> ads = new java.util.ArrayList<>();
            for (int i = 0; i < Math.max(1, nativeAdRequest.adCount); i++) {
                ads.add(new StandInNativeAd(nativeAdRequest.posId, i));
            }
            nativeAdLoadListener.onAdLoaded(ads);
        });
    }


    public static class AdInteractionListener {
        public void onAdClick(NativeAd nativeAd, View view) {}

        public void onAdShow(NativeAd nativeAd) {}

        public void onAdError(NativeAd nativeAd, int value, String text) {}

        public void onDetailClick(NativeAd nativeAd, View view) {}

        public void onAdDetailClosed(NativeAd nativeAd, int value) {}
    }

    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeAd> list);

        void onAdLoadError(int value, String text);
    }
}
