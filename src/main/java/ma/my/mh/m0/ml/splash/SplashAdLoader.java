package ma.my.mh.m0.ml.splash;

import android.content.Context;

import java.util.List;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.feedlist.NativeAdListLoader;
import app.ad.sdk.core.view.factory.AdFactory;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequestHandler;

/**
 * Splash loader of the in-house API SDK. The slot becomes an SDK request as in the native splash
 * loader; the handler ApiManager keeps for the cp loads its splash ads (loadFeed with a
 * SplashLoadListener) and the first one that can show reaches the pool as an ApiSplashAdWrapper,
 * which shows the ad's ApiSplashView.
 */
public class SplashAdLoader {

    public void load(Context context, AdRequest adSlot, AdFactory factory, SplashAdListener listener) {
        int timeOut = adSlot.adContentItem.adConfig.loadTimeout > 0 ? adSlot.adContentItem.adConfig.loadTimeout : 3000;
        ads.sdk.callback.AdRequest request = NativeAdListLoader.apiRequest(adSlot, 1);
        AdRequestHandler handler = AdSdk.getApiManager().getAdapter(request);
        if (handler == null) {
            NativeAdListLoader.reportError(listener, -100815, "no adapter for cp " + request.cp, adSlot);
            return;
        }
        handler.loadFeed(context, request, timeOut, new SplashLoadListener() {
            @Override
            public void onAdLoad(List<SplashAd2> ads) {
                if (ads != null) {
                    for (SplashAd2 ad : ads) {
                        if (ad == null || ad.isInvalid()) {
                            continue;
                        }
                        ApiSplashAdWrapper adWrapper = new ApiSplashAdWrapper(ad, adSlot);
                        adWrapper.setFactory(factory);
                        adWrapper.setStyle(adSlot.requestAdType);
                        adWrapper.setCp(ad.getCp());
                        adWrapper.setAdRequestId("");
                        adWrapper.setEcpm(ad.getEcpm());
                        listener.onAdLoaded(adWrapper);
                        listener.onAdLoad(adWrapper);
                        return;
                    }
                }
                listener.onLoadFailure(20009, "invalid_ad", adSlot);
                listener.onError(20009, "invalid ad", adSlot);
            }

            @Override
            public void onError(int code, String message) {
                NativeAdListLoader.reportError(listener, code, message, adSlot);
            }
        });
    }
}
