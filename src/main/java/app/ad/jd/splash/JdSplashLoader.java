/*
 * Loads one splash ad through a new JADSplash and reports the result to a SplashAdListener. The ad
 * object is created only once the SDK has rendered its view, not in onLoadSuccess. It is kept in
 * the jdSplashAd field so later click, exposure and close callbacks can forward to it; those
 * callbacks do nothing while the field is null. Load and render failures both call onLoadFailure
 * and then onError.
 */
package app.ad.jd.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.evveza.common.util.Util;

import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class JdSplashLoader {
    public JdSplashAd jdSplashAd;

    public void load(final Context context, final AdRequest adRequest, final AdFactory adFactory, final SplashAdListener listener) {
        // A missing or non-positive loadTimeout falls back to 3000 as the SDK tolerate time, so 0
        // or -1 become 3000 while 1500 is kept.
        int tolerateTime = adRequest.adContentItem.config.loadTimeout;
        if (tolerateTime <= 0) {
            tolerateTime = 3000;
        }

        // The status bar height is added to the request height before both sizes are converted
        // from px to dp, so the slot covers the request height plus the status bar. The skip time
        // is 5 and the skip button stays visible.
        final JADSlot slot = new JADSlot.Builder()
                .setSlotID(adRequest.adContentItem.config.placeId)
                .setSize(Util.Size.px2dp(adRequest.width), Util.Size.px2dp(adRequest.height + Util.App.getStatusBarHeight()))
                .setTolerateTime(tolerateTime)
                .setSkipTime(5)
                .setSkipButtonHidden(false)
                .build();

        final JADSplash jadSplash = new JADSplash(context, slot);

        jadSplash.loadAd(new JADSplashListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onRenderSuccess(View jadSplashView) {
                // This field is overwritten on each render for this loader instance, and the
                // click, exposure and close callbacks forward to whichever ad is current. Material
                // 4 and no behavior are fixed for every splash. The price is read from the SDK at
                // render time, before onAdLoaded and then onAdLoad are called.
                jdSplashAd = new JdSplashAd(jadSplash, adRequest);
                jdSplashAd.setFactory(adFactory);
                jdSplashAd.setStyle(YYAdStyle.SPLASH);
                jdSplashAd.setMaterial(4);
                jdSplashAd.setBehavior(YYAdBehavior.NONE);
                jdSplashAd.setCp("jdsdk");
                jdSplashAd.setAdRequestId("");
                jdSplashAd.setEcpm(jadSplash.getJADExtra().getPrice());
                jdSplashAd.splashView = jadSplashView;

                listener.onAdLoaded(jdSplashAd);
                listener.onAdLoad(jdSplashAd);
            }

            @Override
            public void onClick() {
                if (jdSplashAd != null) {
                    jdSplashAd.onAdClick();
                }
            }

            @Override
            public void onRenderFailure(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onExposure() {
                if (jdSplashAd != null) {
                    jdSplashAd.onAdExposed();
                }
            }

            @Override
            public void onLoadFailure(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onClose() {
                if (jdSplashAd != null) {
                    jdSplashAd.onAdClose();
                }
            }
        });
    }
}
