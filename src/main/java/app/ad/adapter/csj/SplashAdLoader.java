package app.ad.adapter.csj;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Loads one CSJ splash at the size CsjAdapter put on the request and passes its show, click and
 * close callbacks on to the wrapper built on load.
 */
public class SplashAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final SplashAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .build();
        // The configured load timeout in ms; zero or less falls back to 3000.
        int timeout = adRequest.adContentItem.adConfig.loadTimeout;
        if (timeout <= 0) {
            timeout = 3000;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFail(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onTimeout() {
                listener.onAdFail(0, "timeout", adRequest);
                listener.onError(0, "timeout", adRequest);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    listener.onAdFail(0, "obj is null", adRequest);
                    listener.onError(0, "obj is null", adRequest);
                    return;
                }
                CsjSplashAd wrapper = new CsjSplashAd(ad, adRequest);
                wrapper.setFactory(factory);
                wrapper.setStyle(YYAdStyle.SPLASH);
                wrapper.setMaterial(4);
                wrapper.setBehavior(YYAdBehavior.NONE);
                wrapper.setCp("toutiao");
                wrapper.setAdRequestId("");
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        wrapper.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        wrapper.onAdExposed();
                    }

                    @Override
                    public void onAdSkip() {
                        wrapper.onAdClose();
                    }

                    @Override
                    public void onAdTimeOver() {
                        wrapper.onAdClose();
                    }
                });
                listener.onAdReady(wrapper);
                listener.onAdLoad(wrapper);
            }
        }, timeout);
    }
}
