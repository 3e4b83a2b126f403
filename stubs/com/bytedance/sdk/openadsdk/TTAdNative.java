// Stand-in for the Pangle (TT) ad SDK's TTAdNative: the loader. No network: each load answers on
// the main looper with ads built from the slot, or with an error when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    /** Error code answered for a slot without a code id. */
    public static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onNativeAdLoad(new ArrayList<TTNativeAd>(build(slot)));
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (com.bytedance.msdk.core.CustomNetworks.loadFeed(context, slot, listener)) return; // GroMore unit served by a custom network
        main.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onFeedAdLoad(new ArrayList<TTFeedAd>(build(slot)));
        });
    }

    /** Same answer as loadFeedAd. */
    public void loadStream(AdSlot slot, FeedAdListener listener) {
        loadFeedAd(slot, listener);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onDrawFeedAdLoad(new ArrayList<TTDrawFeedAd>(build(slot)));
        });
    }

    private List<StandInAd> build(AdSlot slot) {
        List<StandInAd> ads = new ArrayList<>();
        int count = Math.max(1, slot.getAdCount());
        for (int i = 0; i < count; i++) {
            ads.add(new StandInAd(context, slot, i));
        }
        return ads;
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                fullScreenVideoAdListener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            fullScreenVideoAdListener.onFullScreenVideoAdLoad(ad);
            fullScreenVideoAdListener.onFullScreenVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener nativeExpressAdListener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                nativeExpressAdListener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd());
            }
            nativeExpressAdListener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener nativeExpressAdListener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                nativeExpressAdListener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd());
            nativeExpressAdListener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot adSlot, TTAdNative.SplashAdListener splashAdListener, int value) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                splashAdListener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            splashAdListener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId()));
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, TTAdNative.RewardVideoAdListener rewardVideoAdListener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                rewardVideoAdListener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            rewardVideoAdListener.onRewardVideoAdLoad(ad);
            rewardVideoAdListener.onRewardVideoCached(ad);
        });
    }


    public interface FullScreenVideoAdListener {
        void onError(int value, String text);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd);
    }

    public interface NativeExpressAdListener {
        void onError(int value, String text);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int value, String text);

        void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd);
    }

    public interface SplashAdListener {
        void onError(int value, String text);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd tTSplashAd);
    }
}
