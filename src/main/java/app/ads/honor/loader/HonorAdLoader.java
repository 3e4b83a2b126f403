/*
 * Requests ads of several formats from an HTTP ad endpoint, and refuses at once on any device
 * whose manufacturer is not HONOR. Each load method takes the same path: it checks the device,
 * builds BidParams from a numeric code and the caller's AdRequest, and turns both into the
 * endpoint's request object through createRequest. It then encodes that object as the body and
 * hands everything to AdHttpClient.request, along with the classes used to parse the response. The
 * typed callback relays either the parsed ad list or an error code and message to the caller's
 * listener.
 */
package app.ads.honor.loader;

import android.content.Context;
import android.os.Build;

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
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import ad.honor.HonorAd;
import app.ads.sdk.core.loader.honor.data.SignedApiResult;
import ma.my.mh.m0.mj.md.m8.banner.BannerSlot;
import ma.my.mh.m0.mj.md.m8.interstitial.InterstitialSlot;
import ma.my.mh.m0.mj.md.m8.reward.RewardSlot;
import ma.my.mh.m0.mj.md.m8.splash.SplashSlot;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.sdk.core.util.RequestEncoder;

import lib.annotation.marker.BiddingMarker;

public class HonorAdLoader extends BaseAdLoader<app.reader.ad.sdk.api.honor.request.AdRequest> {

    /**
     * The unit code is only passed on to BaseAdLoader; this class declares no fields of its own.
     */
    public HonorAdLoader(String unitCode) {
        super(unitCode);
    }

    /**
     * Compares Build.MANUFACTURER ignoring case, so "HONOR", "Honor" and "honor" all match. When
     * it is false, every load method returns before any request is built.
     */
    private static boolean isHonorDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Reports the loader as disabled on every device; none of the load methods here checks this
     * value.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }



    @Override
    public void loadBanner(Context context, AdRequest slot, @NonNull InsertAdLoadListener listener) {
        // The failure is delivered synchronously through the listener rather than thrown, so
        // callers see onError even when no network call happens.
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Passes code 4, the same value loadDraw uses, and finishes the builder with no further
        // settings.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, slot)
                .build();
        // The request id read from this object is passed to the HTTP client together with the
        // encoded body.
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        // SignedApiResult is the response envelope type, and HonorAd and SplashSlot are the
        // classes given for the ads; slot and bridgeSlot are also handed to the client.
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, SplashSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<SplashSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<SplashSlot> ads) {
                        // Copies into a new ArrayList, so the listener receives its own list,
                        // separate from the one the client produced.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        // Only the code and message reach the listener; the parsed response
                        // envelope is dropped.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest slot, @NonNull NativeAdLoadListener listener) {
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Passes code 1, the same value loadFeed uses, and parses results as BannerSlot.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, slot)
                .build();
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, BannerSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<BannerSlot> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest slot, @BiddingMarker NativeAdLoadListener listener) {
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Code 2 appears only here; results are parsed as BannerSlot, as in loadInterstitial and
        // loadDraw.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, slot)
                .build();
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, BannerSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<BannerSlot> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest slot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Uses code 1, as loadInterstitial does, but parses results as RewardSlot and delivers
        // them to a SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, slot)
                .build();
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, RewardSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<RewardSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<RewardSlot> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest slot, @NonNull NativeAdLoadListener listener) {
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Uses the same code 4 as loadBanner, but parses results as BannerSlot for a
        // NativeAdLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, slot)
                .build();
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, BannerSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<BannerSlot> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdRequest slot, @NonNull RewardLoadListener listener) {
        if (!isHonorDevice()) {
            listener.onError(AdErrorCode.ERROR_CODE_UNSUPPORTED_DEVICE, AdErrorCode.MSG_UNSUPPORTED_DEVICE);
            return;
        }
        // Code 6 appears only here; results are parsed as InterstitialSlot.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, slot)
                .build();
        app.reader.ad.sdk.api.honor.request.AdRequest request = createRequest(slot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(slot, bridgeSlot),
                AdHttpClient.toRequestBody(RequestEncoder.encode(request)), SignedApiResult.class, HonorAd.class, InterstitialSlot.class, request.getRequestId(), slot, bridgeSlot, new AdHttpClient.ResponseCallback2<InterstitialSlot, SignedApiResult>() {
                    @Override
                    public void onSuccess(List<InterstitialSlot> ads) {
                        // Unlike the other load methods, success goes to onFilteredLoad on the
                        // RewardLoadListener rather than to onAdLoad.
                        listener.onFilteredLoad(new ArrayList<>(ads));
                    }

                    @Override
                    public void onError(SignedApiResult response, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }


    /**
     * Ignores both arguments and builds a fresh map on each call, holding only the JSON content
     * type.
     */
    @Override
    public Map<String, String> getHeaders(AdRequest slot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Wraps the caller's slot and the built BidParams in the endpoint's request type; each load
     * method reads the request id from it for the HTTP call.
     */
    @Override
    public app.reader.ad.sdk.api.honor.request.AdRequest createRequest(AdRequest request, BidParams bridgeSlot) {
        return new app.reader.ad.sdk.api.honor.request.AdRequest(request, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        return "https://ads-adnet-drcn.cloud.honor.com/api/ad-media/adnet-api/v1/ads";
    }

    /**
     * Returns the same endpoint as getReleaseUrl, so debug and release requests go to one host.
     */
    @Override
    public String getDebugUrl() {
        return "https://ads-adnet-drcn.cloud.honor.com/api/ad-media/adnet-api/v1/ads";
    }
}
