/*
 * Requests ads from one partner HTTP endpoint for six formats, and every format follows the same
 * path. When HashUtil reports the device id missing, the method bails out with a no-device-id
 * error. Otherwise it builds BidParams through the inherited createBridgeSlotBuilder with a
 * per-format place number and wraps them with the AdRequest into a BXApiRequest. It then encodes,
 * encrypts and posts that request, and forwards the parsed list or the error code to the caller's
 * listener. AdHttpClient does the network work and parsing, guided by the class arguments passed
 * to post. This class only chooses the place number, the result type and the listener method.
 * Splash loading is not overridden here, so it still reports the base class's not-rewritten error.
 */
package app.ad.base.partner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.bx.reqeuest.BXApiRequest;
import com.evveza.thirdparty.api.partener.bx.response.BXApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.base.BaseAdLoader;
import app.ad.toutiao.bid.BidDataProcessor;
import app.ad.toutiao.bid.extra.BidAdExtra;
import app.ad.toutiao.bid.feed.FeedBidAd;
import app.ad.toutiao.bid.reward.RewardBidAd;
import app.ad.toutiao.bid.splash.SplashBidAd;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.sdk.core.util.HashUtil;
import app.ad.sdk.core.util.RequestEncoder;

import lib.annotation.marker.BiddingMarker;

import okhttp3.RequestBody;

public class BxAdLoader extends BaseAdLoader<BXApiRequest> {

    public BxAdLoader(String codePosition) {
        super(codePosition);
    }

    /**
     * Pairs the caller's AdRequest with the BidParams built for the format; each load method calls
     * this right after building those params.
     */
    @Override
    public BXApiRequest createRequest(AdRequest apiSlot, BidParams adapterParams) {
        return new BXApiRequest(apiSlot, adapterParams);
    }

    /**
     * Both URLs are the same, so getApiUrl sends debug and release builds to one endpoint.
     */
    @Override
    public String getReleaseUrl() {
        return "http://ds.adpartner.example/media";
    }

    @Override
    public String getDebugUrl() {
        return "http://ds.adpartner.example/media";
    }

    /**
     * Returning false means the inherited isInLimitTime always answers false for this loader,
     * whatever end time setLimitTime stored.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void loadBanner(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        // Checked first so that no request is built or sent without a device id; the listener gets
        // the error on the calling thread and the method returns.
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Place 4, the same value loadDraw uses. The builder also copies percent, both ratios, the
        // request type and isReady(), which is false here.
        BidParams adapterSlot = createBridgeSlotBuilder(4, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        // Encoding comes before encryption, and the body is built from the encrypted text, so
        // these three steps have to stay in this order.
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        // The class arguments tell AdHttpClient how to process the reply and which result type to
        // produce, and the request id and both slots travel with them; here the results are
        // FeedBidAd objects.
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, FeedBidAd.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<FeedBidAd, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<FeedBidAd> responses) {
                // Hands the listener a fresh list, so it never holds the list AdHttpClient built.
                listener.onAdLoad(new ArrayList<>(responses));
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Same flow as loadBanner, but with place 1 and results parsed as BidAdExtra.
        BidParams adapterSlot = createBridgeSlotBuilder(1, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, BidAdExtra.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<BidAdExtra, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<BidAdExtra> responses) {
                listener.onAdLoad(new ArrayList<>(responses));
            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest apiSlot, @BiddingMarker NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Place 2 is used only by this method; results are BidAdExtra, as for interstitial and
        // draw.
        BidParams adapterSlot = createBridgeSlotBuilder(2, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, BidAdExtra.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<BidAdExtra, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<BidAdExtra> responses) {
                listener.onAdLoad(new ArrayList<>(responses));
            }
        });
    }

    @Override
    public void loadFeed(Context context, AdRequest apiSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Place 1 as in loadInterstitial, but here results are parsed as RewardBidAd and handed to
        // a SplashLoadListener.
        BidParams adapterSlot = createBridgeSlotBuilder(1, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, RewardBidAd.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<RewardBidAd, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<RewardBidAd> responses) {
                listener.onAdLoad(new ArrayList<>(responses));
            }
        });
    }

    @Override
    public void loadDraw(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Place 4 as in loadBanner, but results come back as BidAdExtra rather than FeedBidAd.
        BidParams adapterSlot = createBridgeSlotBuilder(4, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, BidAdExtra.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<BidAdExtra, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<BidAdExtra> responses) {
                listener.onAdLoad(new ArrayList<>(responses));
            }
        });
    }

    @Override
    public void loadNative(Context context, AdRequest apiSlot, @NonNull RewardLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Place 6 is used only here; results are parsed as SplashBidAd.
        BidParams adapterSlot = createBridgeSlotBuilder(6, apiSlot).build();
        BXApiRequest request = createRequest(apiSlot, adapterSlot);
        String url = getApiUrl();
        String content = RequestEncoder.encode(request);
        content = AdHttpClient.encrypt(content);
        RequestBody body = AdHttpClient.createRequestBody(content);
        AdHttpClient.post(context, url, getHeaders(apiSlot, adapterSlot), body, BidDataProcessor.class, BXApiNativeAdObj.class, SplashBidAd.class, request.getRequestId(), apiSlot, adapterSlot, new AdHttpClient.ResponseCallback2<SplashBidAd, BidDataProcessor>() {
            @Override
            public void onError(BidDataProcessor dataProcess, int ret, String message) {
                listener.onError(ret, message);
            }

            @Override
            public void onSuccess(List<SplashBidAd> responses) {
                // Unlike the other formats, a success goes to onFilteredLoad rather than onAdLoad.
                listener.onFilteredLoad(new ArrayList<>(responses));
            }
        });
    }

    /**
     * Replaces the base class's empty map, so every post from this loader carries a
     * Content-Encoding: gzip header.
     */
    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        return headers;
    }
}
