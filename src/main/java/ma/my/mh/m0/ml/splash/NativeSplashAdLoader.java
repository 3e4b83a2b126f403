package ma.my.mh.m0.ml.splash;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.NativeViewFactory;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.feedlist.NativeAdListLoader;
import app.ads.api.sdk.ad.feed.ApiFeedAd;
import app.ads.api.sdk.ad.feed.ApiFeedAdWrapper;
import app.api.model.ad.ApiBaseResponse;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequestHandler;

/**
 * Native (self-rendered) splash loader of the in-house API SDK. The slot becomes an SDK request as
 * in the feed list loader; the handler ApiManager keeps for the cp loads its splash ads (loadFeed
 * with a SplashLoadListener, request type 1) and the native ad each one holds reaches the pool
 * wrapped as the feed list wraps it, drawn by the API SDK's view factory.
 */
public class NativeSplashAdLoader {

    public void loadNativeSplashAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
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
                List<NativeAd2> list = new ArrayList<>();
                if (ads != null) {
                    for (SplashAd2 ad : ads) {
                        // The splash form holds the server's native ad; a form that cannot show is skipped
                        if (ad == null || ad.isInvalid() || !(ad instanceof ApiBaseResponse)
                                || !(((ApiBaseResponse) ad).adObject instanceof ApiFeedAd)) {
                            continue;
                        }
                        ApiFeedAd item = (ApiFeedAd) ((ApiBaseResponse) ad).adObject;
                        ApiFeedAdWrapper adWrapper = NativeAdListLoader.wrap(item, adSlot, new NativeViewFactory());
                        listener.onAdLoaded(adWrapper);
                        list.add(adWrapper);
                    }
                }
                if (list.size() > 0) {
                    listener.onAdLoad(list);
                } else {
                    listener.onLoadFailure(20009, "invalid_ad", adSlot);
                    listener.onError(20009, "invalid ad", adSlot);
                }
            }

            @Override
            public void onError(int code, String message) {
                NativeAdListLoader.reportError(listener, code, message, adSlot);
            }
        });
    }
}
