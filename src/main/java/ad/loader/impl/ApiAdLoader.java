/*
 * Loads ads of six formats from one HTTP endpoint. Each load method builds BidParams from the
 * caller's slot and a per-format integer, wraps both in an AdRequest, then encodes and gzips it
 * and posts it through AdHttpClient. The post also carries the response processor, ad model and
 * adapter classes that decide how the reply is parsed. The callback passes failures to the
 * listener's onError and successes to onAdLoad, or to onFilteredLoad in loadNative, as a fresh
 * ArrayList. getHeaders and createRequest are the shared steps every load method calls, and the
 * URL comes from the inherited getApiUrl.
 */
package ad.loader.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.util.RequestEncoder;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import ma.my.mh.m0.mj.mw.dsp.AdResponseProcessor;
import ma.my.mh.m0.mj.mw.dsp.DspNativeAd;
import app.ad.adapter.basic.BasicBidAdAdapter;
import ad.mediation.sdk.core.loader.impl.dsp.nativead.NativeBidAdAdapter;
import app.ad.adapter.rated.RatedBidAdAdapter;
import app.ad.adapter.ratedalt.RatedBidAdAdapterAlt;
import ad.mediation.sdk.core.loader.impl.request.AdRequest;

import lib.annotation.marker.BiddingMarker;

import okhttp3.RequestBody;

/**
 * Binds the base loader to AdRequest as its request type, so createRequest must return that class.
 */
public class ApiAdLoader extends BaseAdLoader<AdRequest> {

    private static final String LOG_TAG = "";

    /**
     * The code position is handed unchanged to BaseAdLoader.
     */
    public ApiAdLoader(String codePosition) {
        super(codePosition);
    }

    @Override
    public void loadBanner(Context context, ads.sdk.callback.AdRequest adSlot, final @NonNull InsertAdLoadListener listener) {
        // The integer sets the slot kind sent in BidParams. loadBanner and loadDraw both pass 4,
        // so they send the same kind and differ in the adapter class and listener they use.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        // createRequest gets the caller's slot and the built BidParams, the same pair later given
        // to getHeaders and post.
        AdRequest request = createRequest(adSlot, bridgeSlot);
        // The encoded request is gzipped before it becomes the body, which is why getHeaders
        // declares Content-Encoding gzip. The two must change together.
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        // The three class arguments tell AdHttpClient which processor parses the reply, which ad
        // model it holds and which adapter wraps each ad. The adapter class must match the
        // callback's type parameter, here BasicBidAdAdapter.
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class, DspNativeAd.class, BasicBidAdAdapter.class
                , request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BasicBidAdAdapter, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        // The error code and message reach the listener unchanged, and the
                        // processor argument is not passed on.
                        listener.onError(errorCode,message);
                    }

                    @Override
                    public void onSuccess(List<BasicBidAdAdapter> ads) {
                        // The ads are copied into a new ArrayList, so the listener gets its own
                        // list, not the one AdHttpClient passed in.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, ads.sdk.callback.AdRequest adSlot, final @NonNull NativeAdLoadListener listener) {
        // Passes 1, the same value as loadFeed, but asks for NativeBidAdAdapter where loadFeed
        // asks for RatedBidAdAdapterAlt.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        AdRequest request = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class, DspNativeAd.class, NativeBidAdAdapter.class
                , request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<NativeBidAdAdapter, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        listener.onError(errorCode,message);
                    }

                    @Override
                    public void onSuccess(List<NativeBidAdAdapter> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, ads.sdk.callback.AdRequest adSlot, final @BiddingMarker NativeAdLoadListener listener) {
        // Passes 2, a value no other method here uses.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        AdRequest request = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        // This variable holds the request id. It fills the same argument that the other methods
        // fill with request.getRequestId() directly.
        String url = request.getRequestId();
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class, DspNativeAd.class, NativeBidAdAdapter.class
                , url, adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<NativeBidAdAdapter, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        listener.onError(errorCode,message);
                        String msg = errorCode + " message：" + message;
                    }

                    @Override
                    public void onSuccess(List<NativeBidAdAdapter> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, ads.sdk.callback.AdRequest adSlot, int timeOut, final @BiddingMarker SplashLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        AdRequest request = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        // Replies are wrapped in RatedBidAdAdapterAlt, and the copied list goes to a
        // SplashLoadListener's onAdLoad.
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class, DspNativeAd.class, RatedBidAdAdapterAlt.class
                , request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<RatedBidAdAdapterAlt, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        listener.onError(errorCode,message);
                    }

                    @Override
                    public void onSuccess(List<RatedBidAdAdapterAlt> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, ads.sdk.callback.AdRequest adSlot, final @NonNull NativeAdLoadListener listener) {
        // Uses 4 like loadBanner, but the reply is wrapped in NativeBidAdAdapter instead of
        // BasicBidAdAdapter.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        AdRequest request = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class,DspNativeAd.class, NativeBidAdAdapter.class
                , request.getRequestId(),adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<NativeBidAdAdapter, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        listener.onError(errorCode,message);
                        String msg = errorCode + " message：" + message;
                    }

                    @Override
                    public void onSuccess(List<NativeBidAdAdapter> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadNative(Context context, ads.sdk.callback.AdRequest adSlot, final @NonNull RewardLoadListener listener) {
        // Passes 6, the only method here to do so, and parses replies into RatedBidAdAdapter.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        AdRequest request = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdHttpClient.createRequestBody(AdHttpClient.gzip(RequestEncoder.encode(request)));
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), body, AdResponseProcessor.class, DspNativeAd.class, RatedBidAdAdapter.class
                , request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<RatedBidAdAdapter, AdResponseProcessor>() {
                    @Override
                    public void onFailure(AdResponseProcessor dataProcess, int errorCode, String message) {
                        listener.onError(errorCode,message);
                    }

                    @Override
                    public void onSuccess(List<RatedBidAdAdapter> ads) {
                        // Unlike the other load methods, success is reported through
                        // onFilteredLoad, again with a copied list.
                        listener.onFilteredLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public Map<String, String> getHeaders(ads.sdk.callback.AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding","gzip");
        return headers;
    }

    @Override
    public AdRequest createRequest(ads.sdk.callback.AdRequest apiSlot, BidParams bridgeSlot) {
        return new AdRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        return "http://203.0.113.10:7067/app/ad/conf/getApiAd";
    }

    @Override
    public String getDebugUrl() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
