// Stand-in for the Pangle (TT) ad SDK's TTSplashAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public View getSplashView() {
        return null;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener iSplashClickEyeListener) {}

    public Object splashClickEyeAnimationFinish() {
        return null;
    }

    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener adInteractionListener) {}

    public interface AdInteractionListener {
        void onAdClicked(View view, int value);

        void onAdShow(View view, int value);

        void onAdSkip();

        void onAdTimeOver();
    }
}
