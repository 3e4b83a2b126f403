/*
 * Requests one splash ad from the SDK for the request's placement. On success it wraps the result
 * in a KsSplashAd with fixed style, material, behavior and channel settings, then hands it to the
 * listener. Each failure path calls onLoadFail and then onError with the same code and message.
 */
package app.ad.ks.splash;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class KsSplashAdLoader {

    public void loadSplashAd(final AdRequest request, final AdFactory factory, final SplashAdListener listener) {
        // Long.parseLong throws NumberFormatException if placeId is not a decimal number, and this
        // happens before the load manager check.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(request.adContentItem.config.placeId));
        KsScene scene = builder.build();
        if (KsAdSDK.getLoadManager() == null) {
            // A missing load manager is reported as code 0 with message "null".
            listener.onLoadFail(0, "null", request);
            listener.onError(0, "null", request);
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onLoadFail(code, msg, request);
                listener.onError(code, msg, request);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                KsSplashAd ad = new KsSplashAd(ksSplashScreenAd, request);
                ad.setFactory(factory);
                ad.setStyle(YYAdStyle.SPLASH);
                ad.setMaterial(4);
                ad.setBehavior(YYAdBehavior.NONE);
                ad.setCp("kuaishou");
                ad.setAdRequestId("");
                // The SDK's eCPM becomes this ad's price, which KsSplashAd later returns to the
                // SDK in biddingSuccess.
                ad.setEcpm(ksSplashScreenAd.getECPM());
                // The created callback always comes before onAdLoad.
                listener.onSplashAdCreated(ad);
                listener.onAdLoad(ad);
            }
        });
    }
}
