/*
 * Loads ads of six kinds from one HTTP endpoint and forwards the results to the caller's listener.
 * Every load method follows the same steps. It builds bid parameters from the slot with a numeric
 * type code, wraps slot and parameters in an ApiRequest through createRequest, and encodes that
 * into the body. It then posts to the base URL with the slot's "token" extra appended.
 * AdHttpClient.requestAds is given ApiAdResponse and ApiNativeAd as the reply types and an adapter
 * class, and calls back with either a list of that adapter type or an error code and message.
 */
package ads.xwuad.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.api.model.BidParams;
import app.ad.insert.InsertAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.base.BaseAdLoader;
import ads.sdk.mediation.base.api.token.model.ApiAdResponse;
import app.ads.api.sdk.ad.template.ApiNativeAd;
import app.ads.thirdparty.api.partner.common.adapter.feed.FeedAdapter;
import app.ads.thirdparty.api.partner.common.adapter.interstitial.InterstitialAdapter;
import app.ads.thirdparty.api.partner.common.adapter.reward.RewardAdapter;
import app.ads.thirdparty.api.partner.common.adapter.splash.SplashAdapter;
import ma.my.mh.m0.mj.mq.request.ApiRequest;
import app.ad.sdk.core.net.AdHttpClient;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.AdSlot;
import app.ad.sdk.core.util.RequestEncoder;

/**
 * 广告加载类
 */
public class AdLoader extends BaseAdLoader<ApiRequest> {
    /**
     * Passes cp straight to BaseAdLoader; this class holds no fields of its own, so each load call
     * is independent of the others.
     */
    public AdLoader(String cp) {
        super(cp);
    }

    @Override
    public boolean isEnabled() {
        // Returns false unconditionally, so this subclass never reports itself enabled to whatever
        // reads this value.
        return false;
    }

    @Override
    public String getReleaseUrl() {
        // Base URL ending in "token="; each load method appends the slot's "token" extra to it,
        // and if that extra is null, Java string concatenation appends the text "null".
        return "https://api.xwuad.com/get/ads/v2/request.do?token=";
    }

    @Override
    public String getDebugUrl() {
        // Returns the same string as getReleaseUrl, so debug and release requests reach one
        // endpoint.
        return "https://api.xwuad.com/get/ads/v2/request.do?token=";
    }

    @Override
    public void loadBanner(Context context, AdSlot apiSlot, @NonNull InsertAdLoadListener loadListener) {
        // Type code 4 is shared with loadDraw; the built parameters go into the request body, the
        // headers and requestAds.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);
        // On this path the results arrive wrapped as SplashAdapter objects and are delivered to an
        // insert-ad listener.
        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                SplashAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<SplashAdapter> ad) {
                        // Copies the adapters into a new ArrayList whose element type is inferred
                        // from the listener's parameter, so the SplashAdapter list can be handed
                        // over.
                        loadListener.onAdLoad(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        // Only code and msg reach the listener; the ApiAdResponse passed in as
                        // dataProcess is dropped.
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdSlot apiSlot, @NonNull NativeAdLoadListener loadListener) {
        // Type code 1 is the same one loadFeed uses; here results are wrapped as FeedAdapter and
        // go to a native-ad listener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);

        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                FeedAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> ad) {
                        loadListener.onAdLoad(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdSlot apiSlot, @NonNull NativeAdLoadListener loadListener) {
        // Type code 2 appears only here; the reply is wrapped as FeedAdapter, as on the
        // interstitial and draw paths.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);

        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                FeedAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> ad) {
                        loadListener.onAdLoad(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot apiSlot, int timeOut, @NonNull SplashLoadListener loadListener) {
        // Type code 1 matches loadInterstitial, but this path wraps results as RewardAdapter and
        // reports them to a splash listener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);

        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                RewardAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<RewardAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<RewardAdapter> ad) {
                        loadListener.onAdLoad(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdSlot apiSlot, @NonNull NativeAdLoadListener loadListener) {
        // Type code 4, as in loadBanner, but here results are wrapped as FeedAdapter for a
        // native-ad listener.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);

        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                FeedAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> ad) {
                        loadListener.onAdLoad(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdSlot apiSlot, @NonNull RewardLoadListener loadListener) {
        // Type code 6 appears only here; results are wrapped as InterstitialAdapter.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, apiSlot).build();
        ApiRequest bidRequest = createRequest(apiSlot, bridgeSlot);

        AdHttpClient.requestAds(context, getApiUrl() + apiSlot.getExtraValue("token"),
                getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(bidRequest)),
                ApiAdResponse.class, ApiNativeAd.class,
                InterstitialAdapter.class,
                bidRequest.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<InterstitialAdapter, ApiAdResponse>() {
                    @Override
                    public void onSuccess(List<InterstitialAdapter> ad) {
                        // This is the only callback that calls onAdsLoaded rather than onAdLoad,
                        // matching RewardLoadListener's method name.
                        loadListener.onAdsLoaded(new ArrayList<>(ad));
                    }

                    @Override
                    public void onError(ApiAdResponse dataProcess, int code, String msg) {
                        loadListener.onError(code, msg);
                    }
                });
    }

    @Override
    public ApiRequest createRequest(AdSlot apiSlot, BidParams bridgeSlot) {
        // Every load method builds its request through this hook. Overriding it therefore changes
        // the encoded body and the request id passed to requestAds for all six ad kinds at once.
        return new ApiRequest(apiSlot, bridgeSlot);
    }

}
