/*
 * Loads ads by posting protobuf-encoded bid requests over HTTP and passing the parsed results back
 * to per-format listeners. Each public load method picks a numeric place id and a response adapter
 * class, then calls loadAd. loadAd builds the bridge parameters, the request adapter, the body and
 * the URL, and hands them to AdHttpClient.execute along with JdBidResponseHandler and JdBidAd.
 * Results come back through the nested AdCallback, and each listener receives the success list as
 * a new ArrayList copy. This class fixes the headers and endpoint, and fills the URL's location
 * segment per request.
 */
package ma.my.mh.m0.mj.jd;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.ad.base.BaseAdLoader;
import app.ads.bid.request.ApiSlotAdapter;
import app.ads.bid.request.BidRequestBuilder;
import app.ad.jd.bidding.JdBidAd;
import app.ad.jd.bidding.JdBidResponseHandler;
import app.ads.banner.BannerAdapter;
import app.ads.feed.FeedAdapter;
import app.ads.thirdparty.api.partner.common.adapter.splash.SplashAdapter;
import app.ads.thirdparty.api.partner.common.adapter.interstitial.InterstitialAdapter;
import app.api.model.BidParams;
import app.api.model.ad.ApiBaseResponse;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.net.AdHttpClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JdAdProvider extends BaseAdLoader<ApiSlotAdapter> {

    /**
     * Internal success-or-failure callback that loadAd reports to; each load method adapts it to
     * its own listener type.
     */
    public interface AdCallback<R> {
        void onFailure(int code, String msg);
        void onSuccess(List<R> ads);
    }

    /**
     * Key of the slot extra whose value replaces the {location} placeholder in the API URL.
     */
    private static final String LOCATION_PARAM = "location";

    public JdAdProvider(String cp) {
        super(cp);
    }

    /**
     * Adapts a NativeAdLoadListener to an AdCallback of BannerAdapter; the interstitial, reward
     * video and draw loaders share it. Errors pass through with code and message unchanged, and
     * the ad list is copied before delivery.
     */
    private AdCallback<BannerAdapter> wrapListener(NativeAdLoadListener listener) {
        return new AdCallback<BannerAdapter>() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<BannerAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        };
    }

    /**
     * Shared request path for every format: R is the type the HTTP client parses each ad into, and
     * the callback gets either a list of R or a code and message.
     */
    private <R extends ApiBaseResponse> void loadAd(Context context, AdRequest adSlot, int placeId,
                                                    Class<R> response, AdCallback<R> listener) {
        //桥接传递数据
        BidParams bridgeSlot = createBridgeSlotBuilder(placeId, adSlot).build();
        ApiSlotAdapter request = createRequest(adSlot, bridgeSlot);
        // The body is built from the slot and the request adapter's id, then wrapped with the same
        // protobuf media type that getHeaders sends as Content-Type.
        byte[] requestBody = BidRequestBuilder.buildBidRequest(adSlot, request.getRequestId());
        RequestBody body = RequestBody.create(
                MediaType.get("application/protobuf"),
                requestBody
        );
        // The request id is read from the adapter again here. The failure callback drops the
        // JdBidResponseHandler argument and forwards only code and message.
        AdHttpClient.execute(context, buildUrl(adSlot), getHeaders(adSlot, bridgeSlot), body,
                JdBidResponseHandler.class,
                JdBidAd.class,
                response,
                request.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdHttpClient.ResponseCallback2<R, JdBidResponseHandler>() {
                    @Override
                    public void onFailure(JdBidResponseHandler process, int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(List<R> ads) {
                        listener.onSuccess(ads);
                    }
                });
    }

    /**
     * Uses the slot's location extra when non-empty and otherwise the slot's appId. If the extra
     * is empty and appId is null, the placeholder is replaced by an empty string.
     */
    private String buildUrl(AdRequest adSlot) {
        String location = adSlot.getExtraValue(LOCATION_PARAM);
        if (location.isEmpty()) {
            location = adSlot.appId;
        }
        return getApiUrl()
                .replace("{location}", location == null ? "" : location);
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot,
                           @NonNull InsertAdLoadListener listener) {
        // Requests place id 4 and parses into SplashAdapter, then copies the list to the insert
        // listener.
        loadAd(context, adSlot, 4, SplashAdapter.class, new AdCallback<SplashAdapter>() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<SplashAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot,
                                 @NonNull NativeAdLoadListener listener) {
        // Place id 1, the same id loadFeed uses, but parsed into BannerAdapter.
        loadAd(context, adSlot, 1, BannerAdapter.class, wrapListener(listener));
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot,
                                @NonNull NativeAdLoadListener listener) {
        // Place id 2 is used by this method alone.
        loadAd(context, adSlot, 2, BannerAdapter.class, wrapListener(listener));
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut,
                         @NonNull SplashLoadListener listener) {
        // Place id 1, with FeedAdapter results delivered to a SplashLoadListener.
        loadAd(context, adSlot, 1, FeedAdapter.class, new AdCallback<FeedAdapter>() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<FeedAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot,
                         @NonNull NativeAdLoadListener listener) {
        // Shares place id 4 with loadBanner but parses into BannerAdapter.
        loadAd(context, adSlot, 4, BannerAdapter.class, wrapListener(listener));
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot,
                           @NonNull RewardLoadListener listener) {
        // Place id 6, with InterstitialAdapter results delivered to a RewardLoadListener.
        loadAd(context, adSlot, 6, InterstitialAdapter.class, new AdCallback<InterstitialAdapter>() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<InterstitialAdapter> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // A fresh map on each call; the headers ignore both arguments, declare a protobuf body and
        // accept gzip responses.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/protobuf");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    public ApiSlotAdapter createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new ApiSlotAdapter(apiSlot, bridgeSlot);
    }

    @Override
    public String getReleaseUrl() {
        // Release and debug builds return the same endpoint string.
        return "https://dsp-x.jd.com/adx/api/v2";
    }

    @Override
    public String getDebugUrl() {
        return "https://dsp-x.jd.com/adx/api/v2";
    }
}
