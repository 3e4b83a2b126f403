package app.ads.api.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import ads.sdk.callback.AdRequestHandler;
import app.ad.feed3.NativeAd2;
import app.ad.feed3.NativeAdLoadListener;
import app.ads.api.sdk.ad.feed.ApiFeedAd;
import app.ads.api.sdk.ad.feed.ApiFeedAdListener;
import app.api.model.ad.ApiBaseResponse;

/**
 * Entry of the in-house API SDK for feed ads. The request goes to the handler ApiManager keeps for
 * the request's cp (the API loaders post to the app's own ad server through AdHttpClient and
 * HostSetting); request type 4 is the feed (draw) request of those handlers.
 */
public class ApiAdManager {

    private static final ApiAdManager INSTANCE = new ApiAdManager();

    public static ApiAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps nothing: each load picks the handler of its own request's cp, so requests prepared
     * one after another on this shared instance do not swap handlers.
     */
    public ApiAdManager prepare(AdRequest request) {
        return this;
    }

    public void loadFeedAds(Context context, AdRequest request, ApiFeedAdListener listener) {
        AdRequestHandler target = AdSdk.getApiManager().getAdapter(request);
        if (target == null) {
            listener.onError(-100815, "no adapter for cp " + request.cp);
            return;
        }
        target.loadDraw(context, request, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAd2> ads) {
                // The handlers deliver each ad in its feed form; the feed ad is the native ad it holds.
                List<ApiFeedAd> list = new ArrayList<>();
                if (ads != null) {
                    for (NativeAd2 ad : ads) {
                        if (ad instanceof ApiBaseResponse && ((ApiBaseResponse) ad).adObject instanceof ApiFeedAd) {
                            list.add((ApiFeedAd) ((ApiBaseResponse) ad).adObject);
                        }
                    }
                }
                listener.onAdLoad(list);
            }

            @Override
            public void onError(int error, String message) {
                listener.onError(error, message);
            }
        });
    }
}
