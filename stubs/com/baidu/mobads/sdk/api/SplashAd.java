// Stand-in for the Baidu Mobads SDK's SplashAd.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Context context, String text, RequestParameters requestParameters, SplashInteractionListener splashInteractionListener) {}

    public SplashAd(Context context, String text, Object value, SplashInteractionListener splashInteractionListener) {}

    public void onAdDismissed() {}

    public void onAdClick() {}

    public void onAdPresent() {}

    public void destroy() {}

    public void onAdCacheFailed() {}

    public void onAdFailed(String text) {}

    public void onAdCacheSuccess() {}

    public void onADLoaded() {}

    public String getECPMLevel() {
        return null;
    }

    public void onLpClosed() {}

    public void setBidFloor(int value) {}

    public void load() {}

    public void show(ViewGroup viewGroup) {}

    public Object biddingSuccess(String text) {
        return null;
    }

    public Object biddingFail(String text) {
        return null;
    }

    public Object finishAndJump(Intent intent, Runnable runnable) {
        return null;
    }

    public static void registerEnterTransition(Activity activity, int value, int value2, SplashAd.SplashFocusAdListener splashFocusAdListener) {}

    public interface SplashFocusAdListener {
        void onAdClose();

        void onAdClick();

        void onLpClosed();

        void onAdIconShow();
    }
}
