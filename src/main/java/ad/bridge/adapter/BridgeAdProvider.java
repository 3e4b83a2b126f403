/*
 * Loads four kinds of bridge ads over HTTP, all in the same way. Each load method builds a
 * BidParams from the caller's AdRequest with a fixed integer (4, 2, 2 or 1) and wraps both in a
 * NativeAdRequest through createRequest. It then hands the headers, the request, the expected item
 * class and the request id to AdHttpClient.sendRequest. The callback passes failures to the
 * listener as a code and message, and passes successes as a fresh list of typed items. No fields
 * are declared here, so calls share no state beyond what BaseAdLoader holds.
 */
package ad.bridge.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import ad.bridge.adapter.data.AdItemHolder;
import app.ad.mediation.core.loader.bridge.data.feed.LocalFeedAd;
import app.ad.mediation.core.loader.bridge.data.interstitial.LocalInterstitialAd;
import app.ad.mediation.core.loader.bridge.data.splash.LocalSplashAd;
import ma.my.mh.m0.mj.ml.nativead.NativeAdRequest;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ads.sdk.callback.AdRequest;

/**
 * 本地广告bridge
 */
public class BridgeAdProvider extends BaseAdLoader<NativeAdRequest> {

    /**
     * The cp value goes straight to BaseAdLoader; this class adds no setup of its own.
     */
    public BridgeAdProvider(String cp) {
        super(cp);
    }

    /**
     * Every load method calls this after building bridgeSlot, so a request always carries both the
     * caller's slot and the built parameters; its getRequestId() is then passed to sendRequest
     * alongside it.
     */
    @Override
    public NativeAdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new NativeAdRequest(apiSlot, bridgeSlot);
    }

    /**
     * Returns false whatever the slot or context, and no load method here checks it before
     * sending.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Both URL getters return null, and none of the load methods here calls either of them.
     */
    @Override
    public String getReleaseUrl() {
        return null;
    }

    @Override
    public String getDebugUrl() {
        return null;
    }

    /**
     * 加载插屏广告。
     * @param context  活动或应用程序上下文。
     * @param adSlot   广告位请求。
     * @param listener 广告加载回调。
     */
    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Of the four load methods only this one builds with 4; loadInterstitial and loadDraw pass
        // 2 and loadFeed passes 1, one value per expected item class.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot)
                .build();
        NativeAdRequest request = createRequest(adSlot, bridgeSlot);
        // Headers are derived from the same adSlot and bridgeSlot the request was built from, and
        // the item class LocalInterstitialAd matches the callback's first type argument, which is
        // the element type onSuccess receives.
        AdHttpClient.sendRequest(getHeaders(adSlot, bridgeSlot), request, LocalInterstitialAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<LocalInterstitialAd, AdItemHolder>() {
                    @Override
                    public void onError(AdItemHolder dataProcess, int code, String message) {
                        // The AdItemHolder passed to onError is discarded; the listener only ever
                        // sees the numeric code and message.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<LocalInterstitialAd> ads) {
                        // The copy turns List<LocalInterstitialAd> into the listener's list type,
                        // since Java generic lists are invariant. A null list would throw
                        // NullPointerException here.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    /**
     * 加载信息流广告。
     * @param context  活动或应用程序上下文。
     * @param adSlot   广告位请求。
     * @param listener 广告加载回调。
     */
    @Override
    public void loadInterstitial(Context context,
                         AdRequest adSlot,
                         @NonNull NativeAdLoadListener listener) {
        // The body of loadInterstitial is the same as loadDraw's, line for line: builder value 2,
        // LocalFeedAd items and a NativeAdLoadListener, so the two differ only in which override
        // the caller invokes.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot)
                .build();
        NativeAdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.sendRequest(getHeaders(adSlot, bridgeSlot), request, LocalFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<LocalFeedAd, AdItemHolder>() {
                    @Override
                    public void onError(AdItemHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<LocalFeedAd> ads) {
                        // The copy is made for the same type-widening reason as in
                        // loadInterstitial, and ads must not be null.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    /**
     * 加载横幅广告。
     *
     * @param context  活动或应用程序上下文。
     * @param adSlot   广告位请求。
     * @param listener 广告加载回调。
     */
    @Override
    public void loadDraw(Context context,
                           AdRequest adSlot,
                           @NonNull NativeAdLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot)
                .build();
        NativeAdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.sendRequest(getHeaders(adSlot, bridgeSlot), request, LocalFeedAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<LocalFeedAd, AdItemHolder>() {
                    @Override
                    public void onError(AdItemHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<LocalFeedAd> ads) {
                        // The listener gets its own ArrayList, so adding or removing items there
                        // leaves the client's list untouched.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    /**
     * 加载开屏图文或视频广告。
     *
     * @param context  活动或应用程序上下文。
     * @param adSlot   广告位请求。
     * @param timeOut  超时时间（此处未使用）。
     * @param listener 广告加载回调。
     */
    @Override
    public void loadFeed(Context context,
                           AdRequest adSlot,
                           int timeOut,
                           @NonNull SplashLoadListener listener) {
        // Built with 1, the only use of that value among the load methods, and answered with
        // LocalSplashAd items.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot)
                .build();
        NativeAdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.sendRequest(getHeaders(adSlot, bridgeSlot), request, LocalSplashAd.class, request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<LocalSplashAd, AdItemHolder>() {
                    @Override
                    public void onError(AdItemHolder dataProcess, int code, String message) {
                        // Splash failures reach the SplashLoadListener with the same code and
                        // message the client reports.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<LocalSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }
}
