/*
 * Loads a splash ad from the SDK for a request's placement, sized to the full screen width and the
 * screen height minus 100 dp. The wrapper is built and configured before loadAdOnly runs, and the
 * SDK callbacks reach it through the adWrapper field. When the ad loads, the wrapper gets the eCPM
 * and is passed to the listener through onAdLoaded and onAdLoad. Errors and no-fill are reported
 * as both a load failure and an error. Exposure, dismissal and click are forwarded to the wrapper.
 */
package app.ad.splash;

import android.content.Context;

import com.galtedor.adsdk.splash.SplashAd;
import com.evveza.common.util.Util;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class SplashAdLoader {


    /**
     * Replaced on each loadAd call. The callbacks read these fields rather than captured locals.
     */
    public SplashAd splashAd;

    public SplashAdWrapper adWrapper;

    public void loadAd(Context context, AdRequest adSlot, AdFactory factory, SplashAdListener listener) {
        SplashAd.SplashAdListener listenerWrapper = new SplashAd.SplashAdListener() {

            @Override
            public void onADLoaded(long expireTimestamp) {
                adWrapper.setEcpm(splashAd.getEcpm());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }

            @Override
            public void onADPresent() {
                if (adWrapper == null) return;
                adWrapper.onAdExposed();
            }

            @Override
            public void onADError(int code) {
                listener.onLoadFailure(0, "", adSlot);
                listener.onError(code, "", adSlot);
            }

            @Override
            public void onNoAD() {
                listener.onLoadFailure(0, "", adSlot);
                listener.onError(0, "", adSlot);
            }

            @Override
            public void onADDismissed() {
                if (adWrapper == null) return;
                adWrapper.onAdClose();
            }

            @Override
            public void onADClicked() {
                if (adWrapper == null) return;
                adWrapper.onAdClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }
        };
        splashAd = new SplashAd(context, adSlot.adContentItem.config.placeId, listenerWrapper);
        // Example: on a 1080 x 2340 px screen at density 3, 100 dp is 300 px, so the view size is
        // 1080 x 2040.
        splashAd.setViewSize(Util.Size.getScreenWidth(), Util.Size.getScreenHeight() - Util.Size.dp2px(100.0F));
        adWrapper = new SplashAdWrapper(splashAd, adSlot);
        // The factory passed in is stored on the wrapper for use by the base splash class.
        adWrapper.setFactory(factory);
        adWrapper.setStyle(YYAdStyle.SPLASH);
        adWrapper.setMaterial(4);
        adWrapper.setBehavior(YYAdBehavior.NONE);
        adWrapper.setCp("galtedor");
        adWrapper.setAdRequestId("");
        splashAd.loadAdOnly();
    }

}
