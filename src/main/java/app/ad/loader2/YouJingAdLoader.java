/*
 * Loads ads of several formats from one bidding endpoint. Each load method first stops with the
 * no-device-id error when HashUtil reports no device id. Otherwise it builds BidParams with a
 * numeric format code and creates a YouJingBidRequest to get a request id. It then encodes a body
 * from that id and the AdRequest and posts it through AdHttpClient, naming the response classes
 * and the ad class to return. The callback forwards failures to the listener's onError and hands
 * successful ads over in a fresh list. isEnabled reports this loader as disabled.
 */
package app.ad.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import app.reader.ad.sdk.provider.youjing.model.YouJingListResponse;
import app.reader.ad.sdk.provider.youjing.model.YouJingResponse;
import app.api.banner.BannerAd;
import app.api.feed.FeedAd;
import app.api.interstitial.InterstitialAd2;
import app.reader.ad.core.loader.api.ad.splash.SplashAd2;
import app.api.bid.BidRequestBuilder;
import app.reader.ad.sdk.provider.youjing.request.YouJingBidRequest;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.sdk.core.util.HashUtil;

import lib.annotation.marker.BiddingMarker;

import okhttp3.RequestBody;

public class YouJingAdLoader extends BaseAdLoader<YouJingBidRequest> {

    public YouJingAdLoader(String cp) {
        super(cp);
    }

    @Override
    public YouJingBidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new YouJingBidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        return "https://t.youjingnetwork.com/a/pb";
    }

    @Override
    public String getDebugUrl() {
        return "https://i.youjingnetwork.com/a/pb";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Returns before any network call when no device id is present; the listener receives the
        // no-device-id code and message.
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Format code 4 is also the one loadDraw sends, so both build the same BidParams format
        // for a given slot.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        // The body bytes come from the request id and the AdRequest alone, and the same id goes to
        // requestAds below.
        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        // Parses the reply with YouJingResponse and YouJingListResponse and returns the ads as
        // BannerAd instances.
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, BannerAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerAd, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                // The parsed YouJingResponse is dropped, so only the code and message reach the
                // listener.
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<BannerAd> insertAds) {
                // Copies the list so the listener gets its own ArrayList, separate from the one
                // the callback received.
                listener.onAdLoad(new ArrayList<>(insertAds));
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, FeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<FeedAd> insertAds) {
                listener.onAdLoad(new ArrayList<>(insertAds));
            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, FeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<FeedAd> insertAds) {
                listener.onAdLoad(new ArrayList<>(insertAds));
            }
        });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, InterstitialAd2.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<InterstitialAd2, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<InterstitialAd2> splashAds) {
                listener.onAdLoad(new ArrayList<>(splashAds));
            }
        });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, FeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<FeedAd> insertAds) {
                listener.onAdLoad(new ArrayList<>(insertAds));
            }
        });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        YouJingBidRequest request = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.createRequestBody(BidRequestBuilder.buildBidRequestBytes(request.getRequestId(), adSlot));
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, YouJingResponse.class, YouJingListResponse.class, SplashAd2.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<SplashAd2, YouJingResponse>() {
            @Override
            public void onFailure(YouJingResponse responseResult, int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(List<SplashAd2> rewardAds) {
                // Unlike the other load methods, success goes to onFilteredLoad on the
                // RewardLoadListener instead of onAdLoad.
                listener.onFilteredLoad(new ArrayList<>(rewardAds));
            }
        });
    }
}
