package app.ad.sdk.platform.ptg.splash;

import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.platform.ptg.PtgAdLoader;

/**
 * PTG splash loader: loads the slot's splash through the PTG ad native; the loaded ad goes to the
 * listener as a PtgSplashNativeAd, a failure or a timeout as an error.
 */
public class SplashAdLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, AdFactory factory, SplashAdListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.adContentItem.config.placeId)
                .build();
        PtgAdSdk.getAdManager().createAdNative(context).loadSplashAd(context, slot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message, request);
                listener.onError(code, message, request);
            }

            @Override
            public void onTimeout() {
                onError(0, "timeout");
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                PtgSplashNativeAd splashAd = new PtgSplashNativeAd(ad, request);
                splashAd.setFactory(factory);
                splashAd.setCp("fanweisdk");
                splashAd.setAdRequestId("");
                listener.onAdReady(splashAd);
                listener.onAdLoad(splashAd);
            }
        });
    }
}
