/*
 * Requests ads over HTTP for six ad formats and passes the parsed items or the error to the
 * caller's listener. Each load method builds a BidParams from a numeric slot type and the
 * AdRequest, then wraps both in a BidRequest through createRequest. It encodes that request into a
 * body and hands it to AdHttpClient.request with the API URL, the headers and the request id. The
 * callback copies the returned item list for onAdLoad or forwards the code and message to onError.
 * getApiUrl, getHeaders and createBridgeSlotBuilder come from BaseAdLoader.
 */
package app.ads.feed2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.banner3.BannerBidRequest;
import app.ad.bid.BidRequest;
import app.ad.base.BaseAdLoader;
import app.ad.feed2.FeedBidRequest;
import app.ad.insert.InsertAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.splash3.SplashBidRequest;
import app.ad.video.VideoBidRequest;
import ad.vivo.nativead.VivoNativeAd2;
import ad.vivo.nativead.VivoNativeAdAdapter;
import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.sdk.core.util.RequestEncoder;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;

public class FeedAdLoader extends BaseAdLoader<BidRequest> {
    /**
     * codePosition is passed unchanged to BaseAdLoader.
     */
    public FeedAdLoader(String codePosition) {
        super(codePosition);
    }

    /**
     * Returns the same address as getDebugUrl, so both build modes reach one endpoint.
     */
    @Override
    public String getReleaseUrl() {
        return "https://uapi-ads.vivo.com.cn/u/api/v1/reqAd";
    }

    @Override
    public String getDebugUrl() {
        return "https://uapi-ads.vivo.com.cn/u/api/v1/reqAd";
    }

    /**
     * Reports false on every call.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Every load method gets its request here, so overriding this changes all six at once.
     */
    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new BidRequest(apiSlot, bridgeSlot);
    }

    /**
     * Uses slot type 4, as loadDraw does, but expects VideoBidRequest items rather than
     * BannerBidRequest.
     */
    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // The BidParams is built first because both createRequest and getHeaders take it.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        // The third class argument must match the callback's first type parameter, here
        // VideoBidRequest. The request id is read from the request just built, so it matches the
        // encoded body.
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, VideoBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<VideoBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<VideoBidRequest> ads) {
                // new ArrayList copies the delivered items, so the listener holds a list separate
                // from the one the client passed in.
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                // The parsed response object is dropped; only the numeric code and the message
                // reach the listener.
                listener.onError(code, message);
            }
        });
    }

    /**
     * Uses slot type 1, the same as loadFeed, and expects BannerBidRequest items, as
     * loadRewardVideo and loadDraw do.
     */
    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<BannerBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<BannerBidRequest> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Uses slot type 2, the only method that does, with BannerBidRequest items.
     */
    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<BannerBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<BannerBidRequest> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Uses slot type 1 and parses SplashBidRequest items for a SplashLoadListener; it is the only
     * method taking a timeout argument.
     */
    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @NonNull SplashLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, SplashBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<SplashBidRequest> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Uses slot type 4 like loadBanner, but parses BannerBidRequest items for a
     * NativeAdLoadListener.
     */
    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<BannerBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<BannerBidRequest> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Uses slot type 6 and is the only method that parses FeedBidRequest items, which it delivers
     * to a RewardLoadListener.
     */
    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        BidRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(request)),
                VivoNativeAdAdapter.class, VivoNativeAd2.class, FeedBidRequest.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedBidRequest, VivoNativeAdAdapter>() {
            @Override
            public void onSuccess(List<FeedBidRequest> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }

            @Override
            public void onError(VivoNativeAdAdapter response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
