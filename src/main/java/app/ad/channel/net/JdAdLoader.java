/*
 * Loads ads for each slot kind by building bid parameters, encoding the caller's AdRequest as a
 * protobuf body, GZIP-compressing it and posting it through AdHttpClient. Each load method first
 * rejects the call through the listener when no device id is available. After that check, every
 * method follows the same steps. They differ only in the type number passed to
 * createBridgeSlotBuilder and in the ad class the response is mapped to. Results and errors go to
 * the caller's listener, and getHeaders must keep matching the compressed body format.
 */
package app.ad.channel.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.jd.response.JDApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import ma.my.mh.m0.mj.mf.request.ProtobufAdRequest;
import ma.my.mh.m0.mj.mf.request.ProtobufRequestEncoder;
import ma.my.mh.m0.mj.mf.response.JdAdResponse;
import ma.my.mh.m0.mj.mf.response.banner.BannerAd;
import ma.my.mh.m0.mj.mf.response.feed.FeedAd;
import app.sdk.ads.api.loader.jdssp.response.splash.SplashAd2;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.util.HashUtil;


import okhttp3.RequestBody;

public class JdAdLoader extends BaseAdLoader<ProtobufAdRequest> {

    public JdAdLoader(String cpId) {
        super(cpId);
    }

    /**
     * Always returns false, so this loader reports itself as not enabled for every cpId.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void loadBanner(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        // Checked before anything is built, so with no device id no network call is made and the
        // listener gets the no-device-id code at once, on the calling thread.
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Passes type 4 to the slot builder, the same value loadDraw uses; loadInterstitial and
        // loadFeed pass 1, and loadRewardVideo passes 2.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        // Here the request object only supplies the request id for sendRequest; the body is
        // encoded straight from apiSlot.
        ProtobufAdRequest request = createRequest(apiSlot, bridgeSlot);
        byte[] body = ProtobufRequestEncoder.encode(apiSlot);
        // The body is GZIP-compressed before it is wrapped, which is why getHeaders declares
        // Content-Encoding gzip; the two must change together.
        RequestBody requestBody = AdHttpClient.createRequestBody(AdHttpClient.compressGzip(body));

        // The response is parsed as JdAdResponse with JDApiNativeAdObj items, and each ad is
        // turned into a SplashAd2 before the callback receives the list.
        AdHttpClient.sendRequest(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot), requestBody, JdAdResponse.class, JDApiNativeAdObj.class, SplashAd2.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<SplashAd2, JdAdResponse>() {
            @Override
            public void onSuccess(List<SplashAd2> list) {
                // Copies the results into a new ArrayList, so the listener gets its own list and
                // not the one AdHttpClient built.
                listener.onAdLoad(new ArrayList<>(list));
            }

            @Override
            public void onError(JdAdResponse dataProcess, int code, String msg) {
                // The parsed response object is dropped; only the code and the message reach the
                // listener.
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Type 1 with results mapped to FeedAd; apart from the listener type, the flow matches
        // loadBanner.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        ProtobufAdRequest request = createRequest(apiSlot, bridgeSlot);
        byte[] body = ProtobufRequestEncoder.encode(apiSlot);
        RequestBody requestBody = AdHttpClient.createRequestBody(AdHttpClient.compressGzip(body));

        AdHttpClient.sendRequest(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot), requestBody, JdAdResponse.class, JDApiNativeAdObj.class, FeedAd.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, JdAdResponse>() {
            @Override
            public void onSuccess(List<FeedAd> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }

            @Override
            public void onError(JdAdResponse dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Type 2 is the only thing that sets this request apart from loadInterstitial; the ad
        // class and callbacks are the same.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, apiSlot).build();
        ProtobufAdRequest request = createRequest(apiSlot, bridgeSlot);
        byte[] body = ProtobufRequestEncoder.encode(apiSlot);
        RequestBody requestBody = AdHttpClient.createRequestBody(AdHttpClient.compressGzip(body));

        AdHttpClient.sendRequest(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot), requestBody, JdAdResponse.class, JDApiNativeAdObj.class, FeedAd.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, JdAdResponse>() {
            @Override
            public void onSuccess(List<FeedAd> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }

            @Override
            public void onError(JdAdResponse dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadFeed(Context context, AdRequest apiSlot, int timeOut, @NonNull SplashLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Reuses type 1 like loadInterstitial, but maps the ads to BannerAd and reports to a
        // SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        ProtobufAdRequest request = createRequest(apiSlot, bridgeSlot);
        byte[] body = ProtobufRequestEncoder.encode(apiSlot);
        RequestBody requestBody = AdHttpClient.createRequestBody(AdHttpClient.compressGzip(body));

        AdHttpClient.sendRequest(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot), requestBody, JdAdResponse.class, JDApiNativeAdObj.class, BannerAd.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerAd, JdAdResponse>() {
            @Override
            public void onSuccess(List<BannerAd> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }

            @Override
            public void onError(JdAdResponse dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadDraw(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        // Same type 4 as loadBanner, but the results are mapped to FeedAd and not SplashAd2.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        ProtobufAdRequest request = createRequest(apiSlot, bridgeSlot);
        byte[] body = ProtobufRequestEncoder.encode(apiSlot);
        RequestBody requestBody = AdHttpClient.createRequestBody(AdHttpClient.compressGzip(body));

        AdHttpClient.sendRequest(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot), requestBody, JdAdResponse.class, JDApiNativeAdObj.class, FeedAd.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAd, JdAdResponse>() {
            @Override
            public void onSuccess(List<FeedAd> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }

            @Override
            public void onError(JdAdResponse dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // Builds a fresh map on each call; the gzip encoding matches compressGzip, and
        // octet-stream matches the raw protobuf bytes.
        Map<String, String> map = new HashMap<>();
        map.put("Content-Encoding", "gzip");
        map.put("Content-Type", "application/octet-stream");
        return map;
    }

    @Override
    public ProtobufAdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // Each call creates a new request that wraps both the caller's slot and the built bid
        // parameters.
        return new ProtobufAdRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        return "https://open-rmp.jd.com/open_api/2.0/rmp/device/res_pos_show";
    }

    @Override
    public String getDebugUrl() {
        // Returns the same endpoint as getReleaseUrl, so debug and release modes post to one
        // address.
        return "https://open-rmp.jd.com/open_api/2.0/rmp/device/res_pos_show";
    }
}
