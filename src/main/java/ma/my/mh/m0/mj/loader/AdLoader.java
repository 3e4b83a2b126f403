/*
 * Loads ads for one network. Each load method builds slot parameters, wraps them with the caller's
 * slot in a BidRequest, encodes it as the HTTP body and posts it through AdHttpClient. It then
 * hands back either the error code and message or a copy of the result list to the caller's
 * listener. Most load methods first bump their own instance counter and pass it as the
 * request-times value. loadFeed keeps no count, and loadDraw and loadBanner share type code 4
 * while keeping separate counters. Every request carries only a user-agent header.
 */
package ma.my.mh.m0.mj.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.annotation.marker.BiddingMarker;
import ads.sdk.callback.AdRequest;
import app.ad.base.BaseAdLoader;
import app.bid.model.request.bid.BidRequest;
import app.api.model.BidParams;
import app.ad.insert.InsertAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.lenovo.LenovoAdProvider;
import app.ad.lenovo.LenovoNativeAd;
import app.bid.model.request.banner.BannerAdBidRequest;
import app.bid.model.request.nativead.NativeAdBidRequest;
import app.bid.model.request.splash.SplashAdBidRequest;
import app.ad.sdk.core.util.RequestEncoder;
import ads.mediation.sdk.core.util.DeviceInfo;

public class AdLoader extends BaseAdLoader<BidRequest> {
    /**
     * The key is passed unchanged to BaseAdLoader, which holds it.
     */
    public AdLoader(String key) {
        super(key);
    }

    /**
     * Each counter starts at 0 and is incremented before use, so the first call of the method that
     * owns it sends a request-times value of 1, the second sends 2, and so on for the loader's
     * lifetime.
     */
    public int feedLoadCount = 0;
    public int bannerLoadCount = 0;
    public int nativeLoadCount = 0;
    private int rewardVideoLoadCount = 0;

    @Override
    public void loadFeed(Context context, AdRequest apiSlot,
                         int timeout, @BiddingMarker SplashLoadListener callback) {
        // Type code 1 with no setReqTimes call, so this path sends no count and touches no
        // counter.
        BidParams bridgeSlot = this.createBridgeSlotBuilder(1, apiSlot).build();
        BidRequest request = createRequest(apiSlot, bridgeSlot);
        // The send arguments are the endpoint from getApiUrl, the per-call headers, the encoded
        // body, the provider, native-ad and result classes used to build results, the request ID
        // and both slots, then the callback.
        AdHttpClient.send(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildBody(RequestEncoder.encode(request)),
                LenovoAdProvider.class, LenovoNativeAd.class, SplashAdBidRequest.class,
                request.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashAdBidRequest, LenovoAdProvider>() {
                    @Override
                    public void onError(LenovoAdProvider dataProcess, int code, String message) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<SplashAdBidRequest> adProviders) {
                        // Copies the results into a new ArrayList, so the listener gets a list
                        // separate from the one AdHttpClient passed in.
                        callback.onAdLoad(new ArrayList<>(adProviders));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener callback) {
        // This method advances bannerLoadCount, not a counter of its own name, and builds with
        // type code 1.
        bannerLoadCount++;
        BidParams bridgeSlot = this.createBridgeSlotBuilder(1, apiSlot).setReqTimes(bannerLoadCount).build();
        BidRequest request = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.send(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildBody(RequestEncoder.encode(request)),
                LenovoAdProvider.class, LenovoNativeAd.class, NativeAdBidRequest.class,
                request.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<NativeAdBidRequest, LenovoAdProvider>() {
                    @Override
                    public void onError(LenovoAdProvider dataProcess, int code, String message) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeAdBidRequest> adProviders) {
                        callback.onAdLoad(new ArrayList<>(adProviders));
                    }
                });
    }

    @Override
    public void loadBanner(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener callback) {
        // This method advances nativeLoadCount and builds with type code 4.
        nativeLoadCount++;
        BidParams bridgeSlot = this.createBridgeSlotBuilder(4, apiSlot).setReqTimes(nativeLoadCount).build();
        BidRequest request = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.send(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildBody(RequestEncoder.encode(request)),
                LenovoAdProvider.class, LenovoNativeAd.class, BannerAdBidRequest.class,
                request.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<BannerAdBidRequest, LenovoAdProvider>() {
                    @Override
                    public void onError(LenovoAdProvider dataProcess, int code, String message) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<BannerAdBidRequest> adProviders) {
                        callback.onAdLoad(new ArrayList<>(adProviders));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener callback) {
        // loadDraw advances feedLoadCount; loadRewardVideo keeps a count of its own.
        feedLoadCount++;
        // Same type code 4 as loadBanner, but the count comes from feedLoadCount, so the two
        // methods number their requests independently.
        BidParams bridgeSlot = this.createBridgeSlotBuilder(4, apiSlot).setReqTimes(feedLoadCount).build();
        BidRequest request = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.send(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildBody(RequestEncoder.encode(request)),
                LenovoAdProvider.class, LenovoNativeAd.class, NativeAdBidRequest.class,
                request.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<NativeAdBidRequest, LenovoAdProvider>() {
                    @Override
                    public void onError(LenovoAdProvider dataProcess, int code, String message) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeAdBidRequest> adProviders) {
                        callback.onAdLoad(new ArrayList<>(adProviders));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest apiSlot, @BiddingMarker NativeAdLoadListener callback) {
        // A private counter, unlike the three public ones, so only this class can read or reset
        // it.
        rewardVideoLoadCount++;
        // Type code 2, used only by this method.
        final BidParams bridgeSlot = this.createBridgeSlotBuilder(2, apiSlot).setReqTimes(rewardVideoLoadCount).build();
        BidRequest request = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.send(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildBody(RequestEncoder.encode(request)),
                LenovoAdProvider.class, LenovoNativeAd.class, NativeAdBidRequest.class,
                request.getRequestId(), apiSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<NativeAdBidRequest, LenovoAdProvider>() {
                    @Override
                    public void onError(LenovoAdProvider dataProcess, int code, String message) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeAdBidRequest> adProviders) {
                        callback.onAdLoad(new ArrayList<>(adProviders));
                    }
                });
    }

    @Override
    public String getReleaseUrl() {
        // Release and debug return the identical endpoint, so either choice of URL hits the same
        // server.
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public String getDebugUrl() {
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // A new map is built on each call and holds only the device user agent from DeviceInfo;
        // neither slot argument affects it.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", DeviceInfo.getUserAgent());
        return headers;
    }

    @Override
    public boolean isEnabled() {
        // Always reports this loader as disabled; how the base class or callers act on that is
        // decided outside this method.
        return false;
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // Each load method calls this before encoding, and the request ID passed to AdHttpClient
        // is read from the object returned here.
        return new BidRequest(apiSlot, bridgeSlot);
    }
}
