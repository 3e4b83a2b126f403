package ad.wave.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.wave.response.ZyghAdProvider;
import ad.wave.response.ZyghNativeAdapter;
import ads.sdk.callback.AdRequest;
import app.ad.base.BaseAdLoader;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.sdk.core.util.RequestEncoder;
import app.ads.thirdparty.api.partner.common.adapter.feed.FeedAdapter;
import app.ads.thirdparty.api.partner.common.adapter.interstitial.InterstitialAdapter;
import app.ads.thirdparty.api.partner.common.adapter.reward.RewardAdapter;
import app.ads.thirdparty.api.partner.common.adapter.splash.SplashAdapter;
import app.api.model.BidParams;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ma.my.mh.m0.mj.mq.request.ApiRequest;

/**
 * Loader of the zyghapi partner. Every format posts the JSON request of the slot and reads the
 * answer with ZyghAdProvider; each ad is bound to a ZyghNativeAdapter. The place codes follow the
 * other API loaders: 4 for banner and draw, 1 for interstitial and feed, 2 for reward video and 6
 * for native.
 */
public class WaveAdLoader extends BaseAdLoader<ApiRequest> {

    public WaveAdLoader(String cp) {
        super(cp);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getReleaseUrl() {
        return "https://api.zygh.example/ad/request";
    }

    @Override
    public String getDebugUrl() {
        return "https://api.zygh.example/ad/request";
    }

    @Override
    public ApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new ApiRequest(apiSlot, bridgeSlot);
    }

    private <R extends app.api.model.ad.ApiBaseResponse> void request(Context context, AdRequest apiSlot, int place,
                                                                      Class<R> resultClass, AdHttpClient.ResponseCallback2<R, ZyghAdProvider> callback) {
        BidParams bridgeSlot = createBridgeSlotBuilder(place, apiSlot).build();
        ApiRequest request = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                ZyghAdProvider.class, ZyghNativeAdapter.class, resultClass,
                request.getRequestId(), apiSlot, bridgeSlot, callback);
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        request(context, adSlot, 4, SplashAdapter.class, new AdHttpClient.ResponseCallback2<SplashAdapter, ZyghAdProvider>() {
            @Override
            public void onSuccess(List<SplashAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(ZyghAdProvider response, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        request(context, adSlot, 1, FeedAdapter.class, nativeCallback(listener));
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        request(context, adSlot, 2, FeedAdapter.class, nativeCallback(listener));
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        request(context, adSlot, 4, FeedAdapter.class, nativeCallback(listener));
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @NonNull SplashLoadListener listener) {
        request(context, adSlot, 1, RewardAdapter.class, new AdHttpClient.ResponseCallback2<RewardAdapter, ZyghAdProvider>() {
            @Override
            public void onSuccess(List<RewardAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(ZyghAdProvider response, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        request(context, adSlot, 6, InterstitialAdapter.class, new AdHttpClient.ResponseCallback2<InterstitialAdapter, ZyghAdProvider>() {
            @Override
            public void onSuccess(List<InterstitialAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(ZyghAdProvider response, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    private AdHttpClient.ResponseCallback2<FeedAdapter, ZyghAdProvider> nativeCallback(NativeAdLoadListener listener) {
        return new AdHttpClient.ResponseCallback2<FeedAdapter, ZyghAdProvider>() {
            @Override
            public void onSuccess(List<FeedAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(ZyghAdProvider response, int code, String msg) {
                listener.onError(code, msg);
            }
        };
    }
}
