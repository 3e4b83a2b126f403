// Stand-in for the Kuaishou ad SDK's KsLoadManager: the loader. No network: every load answers on
// the main looper with ads built from the scene, or with an error when the scene has no position id.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    /** Error code answered for a scene without a position id. */
    static final int ERROR_NO_POS_ID = 40003;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadConfigFeedAd(KsScene ksScene, KsLoadManager.FeedAdListener feedAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                feedAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, ksScene.getAdNum()); i++) {
                ads.add(new KsFeedAd(ksScene.getPosId()));
            }
            feedAdListener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene ksScene, KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                fullScreenVideoAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            fullScreenVideoAdListener.onFullScreenVideoResult(ads);
            fullScreenVideoAdListener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene ksScene, KsLoadManager.DrawAdListener drawAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                drawAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, ksScene.getAdNum()); i++) {
                ads.add(new KsDrawAd(ksScene.getPosId()));
            }
            drawAdListener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene ksScene, KsLoadManager.NativeAdListener nativeAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                nativeAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, ksScene.getAdNum()); i++) {
                ads.add(new StandInNativeAd(ksScene.getPosId(), i));
            }
            nativeAdListener.onNativeAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene ksScene, KsLoadManager.InterstitialAdListener interstitialAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                interstitialAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            interstitialAdListener.onRequestResult(1);
            interstitialAdListener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadRewardVideoAd(KsScene ksScene, KsLoadManager.RewardVideoAdListener rewardVideoAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                rewardVideoAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            rewardVideoAdListener.onRewardVideoResult(ads);
            rewardVideoAdListener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene ksScene, KsLoadManager.SplashScreenAdListener splashScreenAdListener) {
        main.post(() -> {
            if (ksScene == null || ksScene.getPosId() <= 0) {
                splashScreenAdListener.onError(ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            splashScreenAdListener.onRequestResult(1);
            splashScreenAdListener.onSplashScreenAdLoad(new KsSplashScreenAd(ksScene.getPosId()));
        });
    }

    public interface DrawAdListener {
        void onError(int value, String text);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FeedAdListener {
        void onError(int value, String text);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int value, String text);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public static class InterstitialAdListener {
        public void onError(int value, String text) {}

        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {}

        public void onRequestResult(int value) {}
    }

    public interface NativeAdListener {
        void onError(int value, String text);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int value, String text);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int value, String text);

        void onRequestResult(int value);

        void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd);
    }
}
