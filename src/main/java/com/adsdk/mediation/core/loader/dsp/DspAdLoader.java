/*
 * Sends ad requests for one ad source over HTTP and passes the parsed ads back through listeners.
 * Each load method builds a BridgeAdSlot from a numeric code and the caller's AdRequest, wraps
 * both in a BidRequest through createRequest, encodes it as the body and posts it with
 * AdHttpClient to the URL from getApiUrl, with headers from getHeaders. DspDataProcess and
 * DspNativeAdapter are passed as classes so AdHttpClient can turn the response into a list of the
 * requested result type. The callback copies that list into the listener, while a failure forwards
 * only its code and message.
 */
package com.adsdk.mediation.core.loader.dsp;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.adsdk.mediation.core.bridge.BridgeAdSlot;
import app.ad.insert.InsertAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.base.BaseAdLoader;
import com.adsdk.mediation.core.loader.dsp.model.DspDataProcess;
import com.adsdk.mediation.core.loader.dsp.model.DspNativeAdapter;
import app.api.request.banner.BannerRequest;
import app.api.request.feed.FeedRequest;
import app.api.request.nativead.NativeRequest;
import app.api.request.splash.SplashRequest;
import app.api.request.bid.BidRequest;
import app.ad.sdk.core.net.AdHttpClient;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.RequestEncoder;

public class DspAdLoader extends BaseAdLoader<BidRequest> {

    public DspAdLoader(String cp) {
        super(cp);
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequest adSlot, @NonNull final InsertAdLoadListener listener) {
        // Code 4 is also what loadDraw passes, so both build their slot the same way from adSlot;
        // the slot has to exist before createRequest because the BidRequest is made from it.
        BridgeAdSlot slot = createBridgeSlotBuilder(4, adSlot).build();
        // This one BidRequest supplies both the encoded body and the request ID passed to
        // AdHttpClient, so the two always match.
        BidRequest bidRequest = createRequest(adSlot, slot);
        // FeedRequest.class tells AdHttpClient which type to produce for each ad; the caller's
        // adSlot and the built slot travel with the request as well.
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, FeedRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<FeedRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        // The DspDataProcess handed to onError is dropped, and the listener sees
                        // only the code and message.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<FeedRequest> obj) {
                        // The delivered list is copied into a new ArrayList before it is handed
                        // on; a null list would make that copy constructor throw.
                        listener.onAdLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull final NativeAdLoadListener listener) {
        // Uses code 1, the same as loadFeed, but asks for NativeRequest results and reports them
        // to a NativeAdLoadListener.
        BridgeAdSlot slot = createBridgeSlotBuilder(1, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, slot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, NativeRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<NativeRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeRequest> obj) {
                        listener.onAdLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @NonNull final NativeAdLoadListener listener) {
        // Code 2 appears only here; apart from it, the flow and the NativeRequest result type
        // match loadInterstitial.
        BridgeAdSlot slot = createBridgeSlotBuilder(2, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, slot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, NativeRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<NativeRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeRequest> obj) {
                        listener.onAdLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @NonNull final SplashLoadListener listener) {
        // Builds with code 1 but asks AdHttpClient for BannerRequest results, which are delivered
        // to a SplashLoadListener.
        BridgeAdSlot slot = createBridgeSlotBuilder(1, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, slot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, BannerRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<BannerRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<BannerRequest> obj) {
                        listener.onAdLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull final NativeAdLoadListener listener) {
        // Same code 4 as loadInterstitialAd, but the results are parsed as NativeRequest for a
        // NativeAdLoadListener.
        BridgeAdSlot slot = createBridgeSlotBuilder(4, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, slot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, NativeRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<NativeRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<NativeRequest> obj) {
                        listener.onAdLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull final RewardLoadListener listener) {
        // Code 6 appears only here, and the results are parsed as SplashRequest objects.
        BridgeAdSlot slot = createBridgeSlotBuilder(6, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, slot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, slot),
                AdHttpClient.buildBody(RequestEncoder.encode(bidRequest)),
                DspDataProcess.class, DspNativeAdapter.class, SplashRequest.class, bidRequest.getRequestId(), adSlot, slot,
                new AdHttpClient.ResponseCallback2<SplashRequest, DspDataProcess>() {
                    @Override
                    public void onError(DspDataProcess dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<SplashRequest> obj) {
                        // Unlike the other load methods, success is reported through
                        // onFilteredLoad rather than onAdLoad.
                        listener.onFilteredLoad(new ArrayList<>(obj));
                    }
                });
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BridgeAdSlot bridgeSlot) {
        return new BidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getReleaseUrl() {
        return "https://prod.adserver.example/ads/get_ads";
    }

    @Override
    public String getDebugUrl() {
        return "https://prod.adserver.example/ads/get_ads";
    }

}
