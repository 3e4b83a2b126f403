/*
 * Loads ads for each slot format from one HTTP ad endpoint and delivers them to the caller's
 * listener. Every load method follows the same order. It builds bidding parameters from the slot
 * with a numeric format code, wraps the slot and parameters in a partner request, encodes that as
 * the body, and sends it with headers derived from both. The client receives OppoAdDataSource and
 * OppoNativeAd as response classes plus an ad class chosen per method. The callback forwards
 * failures to onError and a copied list to onAdLoad.
 */
package ma.my.mh.m0.mj.heytap;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.net.AdHttpClient;
import ads.sdk.callback.AdRequest;
import app.ad.base.BaseAdLoader;
import ad.oppo.model.OppoAdDataSource;
import ad.oppo.model.OppoNativeAd;
import app.ad.sdk.core.partner.oppo.ad.feed.OppoFeedAd;
import app.ad.sdk.core.partner.oppo.ad.insert.OppoInsertAd;
import app.ad.sdk.core.partner.oppo.ad.reward.OppoRewardAd;
import app.ad.sdk.core.partner.oppo.ad.splash.OppoSplashAd;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.util.RequestEncoder;

public class HeytapAdLoader extends BaseAdLoader<app.ad.sdk.core.partner.oppo.request.AdRequest> {
    /**
     * cp is passed to the base constructor.
     */
    public HeytapAdLoader(String cp) {
        super(cp);
    }

    /**
     * Always reports this loader as disabled. What callers do with that is decided outside this
     * class.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Format code 4, which loadDraw also uses. bridgeSlot must be built before createRequest
        // and getHeaders, since both take it.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        // Uses the createRequest override below, so the partner request type is fixed by this
        // class.
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        // The request id comes from the partner request built above and travels with the encoded
        // body, the slot and the bidding parameters.
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoInsertAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoInsertAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        // Only the code and message reach the listener, and the data source passed
                        // to onFailure is dropped.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoInsertAd> ads) {
                        // Copies the ads into a new ArrayList before handing them on, so the
                        // listener gets its own list rather than the client's.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Format code 1, the same code loadFeed sends, with results typed as OppoFeedAd.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoFeedAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoFeedAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoFeedAd> ads) {
                        // The same copy-and-forward step as the banner path.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Items are delivered as OppoFeedAd through a NativeAdLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        // Built from the format-code-2 parameters, so only the code and the delivered type set
        // this method apart.
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoFeedAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoFeedAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @NonNull SplashLoadListener listener) {
        // Format code 1 again, but results are typed as OppoSplashAd and delivered through a
        // SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoSplashAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoSplashAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Format code 4, as in loadBanner, but the items are typed as OppoFeedAd.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoFeedAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoFeedAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        // Format code 6, which only this method sends, with results typed as OppoRewardAd for a
        // RewardLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        app.ad.sdk.core.partner.oppo.request.AdRequest adRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot),
                AdHttpClient.createBody(RequestEncoder.encode(adRequest)),
                OppoAdDataSource.class,
                OppoNativeAd.class,
                OppoRewardAd.class,
                adRequest.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<OppoRewardAd, OppoAdDataSource>() {
                    @Override
                    public void onFailure(OppoAdDataSource dataProcess, int code, String message) {
                        // Errors go straight to the reward listener with the client's code and
                        // message.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<OppoRewardAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public app.ad.sdk.core.partner.oppo.request.AdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new app.ad.sdk.core.partner.oppo.request.AdRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        //oppo广告接口地址-正式环境
        return "https://uapi.ads.heytapmobi.com/union/ads/v1/api/adReq";
    }

    /**
     * Returns the same URL as getReleaseUrl(), so choosing the debug URL reaches the same endpoint
     * as release.
     */
    @Override
    public String getDebugUrl() {
        return "https://uapi.ads.heytapmobi.com/union/ads/v1/api/adReq";
    }

}
