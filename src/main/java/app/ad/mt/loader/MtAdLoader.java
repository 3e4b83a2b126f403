/*
 * Loads ads from one real-time bidding endpoint for five ad formats, and every format follows the
 * same path. It refuses early if the device has no id or a request block is active. Otherwise it
 * builds bid parameters and an adapter, encodes the ad request to bytes, and hands everything to
 * AdHttpClient with a callback that forwards the result to the caller's listener. The formats
 * differ only in the number given to createBridgeSlotBuilder, the class each returned ad is parsed
 * into, and the listener type. A blocked-device failure on any format sets one shared time limit,
 * and until it expires every format fails fast.
 */
package app.ad.mt.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.mt.response.MTApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.reader.config.AdConfigDefaults;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.base.BaseAdLoader;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.mt.request.RtbAdapter;
import app.ad.mt.request.RtbRequestBuilder;
import app.ad.mt.response.MeituanBidResponse;
import app.ad.mt.response.draw.MeituanFeedAd;
import app.ad.mt.response.feed.MeituanSplashAd;
import app.ad.mt.response.item.MeituanBannerAd;
import app.api.model.BidParams;
import app.ad.mediation.sdk.config.AdConfigStore;
import app.ad.sdk.core.net.AdHttpClient;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.util.HashUtil;
import lib.annotation.marker.BiddingMarker;
import okhttp3.RequestBody;

/**
 * Typed on RtbAdapter, so createRequest must return that adapter; the load methods here use it
 * only for its request id.
 */
public class MtAdLoader extends BaseAdLoader<RtbAdapter> {

    // 限制时长 30 分钟
    private final long limitTimeMs = 1000 * 60 * 30;
    /**
     * All five load methods check and set this single key, so a block recorded while loading one
     * format also stops the other formats for the full limit.
     */
    private final String limitKey = "key_mt_limit_time";

    /**
     * Only a nonzero value ever overwrites the inherited percent field; the exact comparison with
     * 0F treats any other float, even a tiny or negative one, as a real setting.
     */
    public MtAdLoader(String codePosition) {
        super(codePosition);

        // 百分比 因子权重load
        float percent = AdConfigStore.getPercent(codePosition);
        // Falls back to the default only when the stored value is exactly 0: stored 0 with a
        // default of 0.3 gives 0.3, while a stored 0.6 is used without reading the default.
        if (0F == percent) {
            percent = AdConfigDefaults.getDefaultPercent();
        }
        // When both the stored and default values are 0, the field keeps whatever BaseAdLoader
        // gave it, so zero is never written as a weight.
        if (0F != percent) {
            this.percent = percent;
        }
    }

    /**
     * The device-id check runs before the limit check, so a device without an id reports the
     * no-device-id error even while a block is active; neither early return touches the network.
     */
    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        if (isInLimitTime(limitKey)) {
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }

        // The same built parameters go to the adapter and to AdHttpClient.request, so both see
        // identical values for this load.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        // create adapter
        RtbAdapter adapter = createRequest(adSlot, bridgeSlot);

        // The body is encoded from adSlot alone, and its bytes are sent under the protobuf content
        // type set in getHeaders.
        RequestBody body = AdHttpClient.toRequestBody(RtbRequestBuilder.buildRequestBytes(adSlot));

        // The callback's type arguments must match the parsed ad class and the response class
        // passed here; the adapter's request id travels with the call.
        AdHttpClient.request(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot),
                body,
                MeituanBidResponse.class,
                MTApiNativeAdObj.class,
                MeituanBannerAd.class,
                adapter.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<MeituanBannerAd, MeituanBidResponse>() {


                    // response may be null, hence the check. Only a blocked-device response
                    // starts the back-off, and every failure is still reported.
                    @Override
                    public void onFail(MeituanBidResponse response, int code, String message) {
                        // 设备被拦截时，一段时间内不再请求
                        if (null != response && response.isBlockedDevice()) {
                            setLimitTime(limitKey, limitTimeMs);
                        }

                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<MeituanBannerAd> ads) {
                        // Hands the listener a fresh list instead of the one the callback
                        // received, so later changes to either list do not reach the other.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                }
        );
    }

    /**
     * Same flow as loadBanner, but the bid parameters are built from 1 and each returned ad is
     * parsed into the splash ad class.
     */
    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        if (isInLimitTime(limitKey)) {
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }

        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();

        // create adapter
        RtbAdapter adapter = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.toRequestBody(RtbRequestBuilder.buildRequestBytes(adSlot));

        AdHttpClient.request(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot),
                body,
                MeituanBidResponse.class,
                MTApiNativeAdObj.class,
                MeituanSplashAd.class,
                adapter.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<MeituanSplashAd, MeituanBidResponse>() {
                    // A null response skips the block, so a failure with no parsed response never
                    // starts the limit; the error is still passed on.
                    @Override
                    public void onFail(MeituanBidResponse response, int code, String message) {
                        // 设备被拦截时，一段时间内不再请求
                        if (null != response && response.isBlockedDevice()) {
                            setLimitTime(limitKey, limitTimeMs);
                        }

                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<MeituanSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                }
        );
    }

    /**
     * Same flow with bid parameters built from 2 and ads parsed into the splash ad class; apart
     * from that number it matches loadInterstitial.
     */
    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        if (isInLimitTime(limitKey)) {
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }

        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();

        // create adapter
        RtbAdapter adapter = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.toRequestBody(RtbRequestBuilder.buildRequestBytes(adSlot));

        AdHttpClient.request(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot),
                body,
                MeituanBidResponse.class,
                MTApiNativeAdObj.class,
                MeituanSplashAd.class,
                adapter.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<MeituanSplashAd, MeituanBidResponse>() {
                    // Only a response flagged as a blocked device sets the 30-minute limit; every
                    // other failure just reports code and message.
                    @Override
                    public void onFail(MeituanBidResponse response, int code, String message) {
                        // 设备被拦截时，一段时间内不再请求
                        if (null != response && response.isBlockedDevice()) {
                            setLimitTime(limitKey, limitTimeMs);
                        }

                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<MeituanSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                }
        );
    }

    /**
     * Builds its parameters from 1 like loadInterstitial, but parses ads into the feed ad class
     * and reports through a SplashLoadListener.
     */
    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        if (isInLimitTime(limitKey)) {
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }

        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();

        // create adapter
        RtbAdapter adapter = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.toRequestBody(RtbRequestBuilder.buildRequestBytes(adSlot));

        AdHttpClient.request(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot),
                body,
                MeituanBidResponse.class,
                MTApiNativeAdObj.class,
                MeituanFeedAd.class,
                adapter.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<MeituanFeedAd, MeituanBidResponse>() {
                    @Override
                    public void onFail(MeituanBidResponse response, int code, String message) {
                        // 设备被拦截时，一段时间内不再请求
                        if (null != response && response.isBlockedDevice()) {
                            setLimitTime(limitKey, limitTimeMs);
                        }

                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<MeituanFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                }
        );
    }

    /**
     * Uses builder value 4 like loadBanner, but parses ads into the splash ad class and reports
     * through a NativeAdLoadListener.
     */
    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (HashUtil.lacksDeviceId()) {
            listener.onError(AdErrorCode.ERROR_CODE_NO_DEVICE_ID, AdErrorCode.MSG_NO_DEVICE_ID);
            return;
        }
        if (isInLimitTime(limitKey)) {
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }

        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        // create adapter
        RtbAdapter adapter = createRequest(adSlot, bridgeSlot);

        RequestBody body = AdHttpClient.toRequestBody(RtbRequestBuilder.buildRequestBytes(adSlot));

        AdHttpClient.request(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot),
                body,
                MeituanBidResponse.class,
                MTApiNativeAdObj.class,
                MeituanSplashAd.class,
                adapter.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<MeituanSplashAd, MeituanBidResponse>() {
                    @Override
                    public void onFail(MeituanBidResponse response, int code, String message) {
                        // 设备被拦截时，一段时间内不再请求
                        if (null != response && response.isBlockedDevice()) {
                            setLimitTime(limitKey, limitTimeMs);
                        }

                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<MeituanSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                }
        );
    }


    /**
     * Builds a new map on each call, so a caller may add entries without affecting other requests;
     * the two headers are the same for every slot.
     */
    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "application/x-protobuf;charset=UTF-8");
        return headers;
    }

    /**
     * A new adapter per load gives each request its own object; the load methods read its request
     * id and pass it to AdHttpClient.request.
     */
    @Override
    public RtbAdapter createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new RtbAdapter(apiSlot, bridgeSlot);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getReleaseUrl() {
        return "https://adxmanagment.meituan.com/sandbox/proto/getresponse/demo-media";
    }

    @Override
    public float getWidthRatio() {
        return 0.79f;
    }

    @Override
    public float getHeightRatio() {
        return 0.8f;
    }

    @Override
    public String getDebugUrl() {
        return "https://gatewaydsp.meituan.com/demo-media";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
