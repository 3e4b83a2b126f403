/*
 * Loads ads of several formats by posting an encoded bid request to one HTTP endpoint and handing
 * back the parsed ads to the caller's listener. Each load method runs the same steps: it builds a
 * BridgeSlot with a numeric type, creates a BidRequest through createRequest, and encodes it with
 * RequestEncoder and AdHttpClient.encodeBody. It then calls AdHttpClient.postRequest with the URL,
 * headers, response class, item class, target adapter class and request id. The formats differ
 * only in slot type, adapter class and listener. On failure the anonymous callbacks pass an error
 * code and message to the listener, and on success they pass a copied list. The helpers
 * createBridgeSlotBuilder, getApiUrl and getHeaders come from BaseAdLoader.
 */
package app.ads.price;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.ad.BridgeSlot;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.base.BaseAdLoader;
import ad.bid.request.BidRequest;
import app.ad.sdk.core.loader.api.response.ApiAdItem;
import com.bririvan.sdk.ads.BidResponse;
import app.ad.sdk.core.loader.api.response.banner.ApiBannerAdapter;
import app.ad.sdk.core.loader.api.response.feed.ApiFeedAdapter;
import app.ad.sdk.core.loader.api.response.interstitial.ApiInterstitialAdapter;
import app.ad.sdk.core.loader.api.response.nativead.ApiNativeAdapter;
import app.ad.sdk.core.net.AdHttpClient;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.RequestEncoder;
import lib.annotation.marker.BiddingMarker;

/**
 * API 广告加载程序
 */
public class ApiAdLoader extends BaseAdLoader<BidRequest> {
    public ApiAdLoader(String cp) {
        super(cp);
    }

    /**
     * Banner loading uses bridge slot type 4, parses each ApiAdItem into an ApiBannerAdapter, and
     * reports to an InsertAdLoadListener.
     */
    @Override
    public void loadBanner(Context context, AdRequest adSlot,
                           @NonNull InsertAdLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        // The request id comes from the same BidRequest object that was encoded into the body, so
        // the id and the body always describe one request.
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiBannerAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiBannerAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiBannerAdapter> obj) {
                                         // The list is copied before it is handed on, so a
                                         // listener that changes its list does not alter the one
                                         // AdHttpClient produced.
                                         listener.onAdLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Interstitial loading uses bridge slot type 1, parses items into ApiInterstitialAdapter, and
     * reports to a NativeAdLoadListener.
     */
    @Override
    public void loadInterstitial(Context context, AdRequest adSlot,
                                 @NonNull NativeAdLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(1,
                                                        adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiInterstitialAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiInterstitialAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiInterstitialAdapter> obj) {
                                         listener.onAdLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Reward video loading uses bridge slot type 2 but parses items into ApiInterstitialAdapter,
     * the same class used for interstitials, so the two formats differ only in slot type.
     */
    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiInterstitialAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiInterstitialAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiInterstitialAdapter> obj) {
                                         listener.onAdLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Feed loading shares slot type 1 with interstitials, but parses items into ApiFeedAdapter and
     * reports to a SplashLoadListener.
     */
    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(1,
                                                        adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiFeedAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiFeedAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiFeedAdapter> obj) {
                                         // The copied list goes to the splash listener's onAdLoad.
                                         listener.onAdLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Draw loading shares slot type 4 with banners and the ApiInterstitialAdapter parse class with
     * interstitials, and reports to a NativeAdLoadListener.
     */
    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(4,
                                                        adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiInterstitialAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiInterstitialAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiInterstitialAdapter> obj) {
                                         listener.onAdLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Native loading uses bridge slot type 6 and parses items into ApiNativeAdapter. The result
     * goes to a RewardLoadListener.
     */
    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        BridgeSlot bridgeSlot = createBridgeSlotBuilder(6,
                                                        adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.postRequest(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                                 AdHttpClient.encodeBody(RequestEncoder.encode(request)),
                                 BidResponse.class, ApiAdItem.class, ApiNativeAdapter.class,
                                 request.getRequestId(), adSlot, bridgeSlot,
                                 new AdHttpClient.ResponseCallback<ApiNativeAdapter, BidResponse>() {
                                     @Override
                                     public void onError(BidResponse dataProcess, int errCode, String errMsg) {
                                         listener.onError(errCode, errMsg);
                                     }

                                     @Override
                                     public void onSuccess(List<ApiNativeAdapter> obj) {
                                         // Unlike the other formats, success is reported through
                                         // onFilteredLoad, not onAdLoad.
                                         listener.onFilteredLoad(new ArrayList<>(obj));
                                     }
                                 });
    }

    /**
     * Each load method calls this once, so every load builds a fresh BidRequest from the slot and
     * its bridge slot.
     */
    @Override
    public BidRequest createRequest(AdRequest adSlot, BridgeSlot bridgeSlot) {
        return new BidRequest(adSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        return "http://ad-api.example/getad/request/api";
    }

    @Override
    public String getDebugUrl() {
        return "http://ad-api.example/getad/request/api";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
