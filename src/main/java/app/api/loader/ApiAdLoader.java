/*
 * Loads in-house API ads for each ad format on top of BaseAdLoader. Every load method follows the
 * same steps. First it builds BidParams from createBridgeSlotBuilder with a numeric format code,
 * then wraps the slot and params in an ApiAdRequest through createRequest. It encodes that request
 * into a string body and sends it to a signed URL that carries the slot's placeId as the code
 * parameter. AdHttpClient parses the reply with FeedResponseAdapter into the given ad class, and
 * the callback forwards either the error or the ad list to the listener. The methods differ only
 * in the format code, the ad class and the listener type.
 */
package app.api.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.util.RequestEncoder;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import app.ad.evveza.feed.FeedResponseAdapter;
import app.ad.evveza.feed.HouseFeedAd;
import app.ad.evveza.feed.banner.BannerFeedAd;
import app.ad.evveza.feed.draw.DrawFeedAd;
import app.ad.evveza.feed.interstitial.InterstitialFeedAd;
import app.ad.evveza.feed.splash.SplashFeedAd;
import app.reader.ad.core.loader.inhouse.request.ApiAdRequest;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ads.sdk.callback.AdRequest;
import urlsign.UrlSigner;

import lib.annotation.marker.BiddingMarker;

/**
 * 数据请求
 */
public class ApiAdLoader extends BaseAdLoader<ApiAdRequest> {

    /**
     * The cp value is handed unchanged to BaseAdLoader.
     */
    public ApiAdLoader(String cp) {
        super(cp);
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Uses format code 4 and expects BannerFeedAd results. The success list is copied into a
        // new ArrayList, so the listener and the HTTP client never share one list instance.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        // The base URL comes from getApiUrl in the parent, with placeId appended as-is and then
        // signed. The request id, slot and params travel with the call alongside the
        // response-adapter and ad classes.
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, BannerFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<BannerFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        // Code and message are forwarded unchanged; the response adapter passed in
                        // is not consulted.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<BannerFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Uses format code 1 and builds SplashFeedAd results for a NativeAdLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, SplashFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<SplashFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        // Uses format code 2 with SplashFeedAd results, as loadDraw does, but with a different
        // code.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, SplashFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<SplashFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        // Shares code 1 with loadInterstitial but builds DrawFeedAd results and reports to a
        // SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, DrawFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<DrawFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<DrawFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Shares code 4 with loadBanner but builds SplashFeedAd results for a
        // NativeAdLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, SplashFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<SplashFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        // The only method using code 6; it builds InterstitialFeedAd results and reports to a
        // RewardLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        ApiAdRequest request = createRequest(adSlot, bridgeSlot);// 组装请求
        String requestData = RequestEncoder.encode(request);// 将请求对象转化为请求参数
        AdHttpClient.sendRequest(context, UrlSigner.buildSignedUrlDefault(getApiUrl() + "/api/ad/info/get?code=" + adSlot.placeId), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(requestData), FeedResponseAdapter.class,
                HouseFeedAd.class, InterstitialFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<InterstitialFeedAd, FeedResponseAdapter>() {
                    @Override
                    public void onFailure(FeedResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<InterstitialFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    /**
     * 组装请求参数
     */
    @Override
    public ApiAdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // A new ApiAdRequest is created on every call, so each load gets its own request and
        // request id source.
        return new ApiAdRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        // The release and debug URLs are identical, so the build mode does not change the target
        // host.
        return "https://ads.reader.example";
    }

    @Override
    public String getDebugUrl() {
        return "https://ads.reader.example";
    }

    @Override
    public boolean isEnabled() {
        // Always reports this loader as disabled, whatever the slot or build.
        return false;
    }
}
