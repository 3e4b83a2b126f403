// Stand-in for the Xiaomi MiMo ad SDK's NativeAd: the loader of self-rendered MiMo ads. No network:
// load answers on the main looper with an ad built from the tag id, or with a failure when it is
// empty; registering the ad view reports the show, and a tap on it a click.
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NativeAd {
    /** Error code answered for an empty tag id. */
    static final int ERROR_NO_TAG_ID = -100;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void registerAdView(View view, NativeAd.NativeAdInteractionListener nativeAdInteractionListener) {
        if (nativeAdInteractionListener == null) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(v -> nativeAdInteractionListener.onAdClick());
        }
        main.post(nativeAdInteractionListener::onAdShow);
    }

    public void load(String text, NativeAd.NativeAdLoadListener nativeAdLoadListener) {
        if (nativeAdLoadListener == null) {
            return;
        }
        main.post(() -> {
            if (TextUtils.isEmpty(text)) {
                nativeAdLoadListener.onAdLoadFailed(ERROR_NO_TAG_ID, "tag id is empty");
                return;
            }
            nativeAdLoadListener.onAdLoadSuccess(new NativeAdData(text));
        });
    }

    public static class NativeAdInteractionListener {
        public void onAdClick() {}

        public void onAdShow() {}
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int value, String text);
    }
}
