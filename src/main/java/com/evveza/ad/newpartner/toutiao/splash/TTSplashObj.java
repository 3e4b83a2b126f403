package com.evveza.ad.newpartner.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;

/**
 * Wraps a TTSplashAd. Showing puts the SDK's splash view into the container and forwards the SDK's
 * show, click, skip and time-over to the splash listener.
 */
public class TTSplashObj extends YYSplashObj<TTSplashAd> implements YYSplashResponse {
    public TTSplashObj(TTSplashAd splashAd, YYAdSlot adSlot) {
        super(splashAd, adSlot);
    }

    @Override
    public void biddingFail(int ecpm, int winNurl, String msg) {}

    @Override
    public void biddingSuccess(int ecpm) {}

    @Override
    public void willShow() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void destroy() {}

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        // super runs first, so the container and listener are registered before the SDK reports.
        super.showSplash(container, listener);
        container.addView(nativeAd.getSplashView());
        nativeAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                onAdExposed();
            }

            @Override
            public void onAdSkip() {
                onAdClose();
            }

            @Override
            public void onAdTimeOver() {
                onAdClose();
            }
        });
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
