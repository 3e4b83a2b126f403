package app.ad.insert;

import android.content.Context;

import java.util.List;

import ad.core.slot.AdRequest;
import app.ad.feedlist.NativeAdListLoader;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequestHandler;
import ma.my.m0.ma.mh.insert.InsertLoadListener;

/**
 * Insert (interstitial) loader of the in-house API SDK. The slot becomes an SDK request as in the
 * feed list loader; the handler ApiManager keeps for the cp loads its insert ads (loadBanner,
 * request type 1) and the first one that can show reaches the pool wrapped as an ApiInsertAd.
 */
public class InsertAdLoader {

    public void loadInsertAd(Context context, AdRequest adSlot, InsertLoadListener listener) {
        ads.sdk.callback.AdRequest request = NativeAdListLoader.apiRequest(adSlot, 1);
        AdRequestHandler handler = AdSdk.getApiManager().getAdapter(request);
        if (handler == null) {
            NativeAdListLoader.reportError(listener, -100815, "no adapter for cp " + request.cp, adSlot);
            return;
        }
        handler.loadBanner(context, request, new InsertAdLoadListener() {
            @Override
            public void onAdLoad(List<InsertAd> ads) {
                if (ads != null) {
                    for (InsertAd item : ads) {
                        if (item == null || !item.canShow()) {
                            continue;
                        }
                        ApiInsertAd ad = new ApiInsertAd(item, adSlot);
                        ad.setStyle(adSlot.requestAdType);
                        ad.setCp(item.getCp());
                        ad.setAdRequestId("");
                        ad.setEcpm(item.getEcpm());
                        listener.onAdLoaded(ad);
                        listener.onAdLoad(ad);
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
