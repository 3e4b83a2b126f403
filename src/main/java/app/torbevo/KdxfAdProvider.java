/*
 * Requests ads from a single HTTP endpoint for six ad kinds, extending BaseAdLoader with
 * KDXFApiRequest as its request type. Each load method takes the same steps in order: report an
 * error and stop when HashUtil finds no device id, build BidParams from the slot, create a
 * KDXFApiRequest, encode it with RequestEncoder, sign the encoded string with AdHttpClient, and
 * post it with JSON headers. The methods differ only in the number given to
 * createBridgeSlotBuilder, the ad class results are delivered as, and the listener they call. Post
 * failures reach the listener's onError with the code and message unchanged.
 */
package app.torbevo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.kdxf.request.KDXFApiRequest;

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
import app.ad.kdxf.KdxfNativeAd;
import app.ad.kdxf.NativeAdAdapter;
import app.ad.mediation.core.loader.platform.kdxf.feed.KdxfFeedAd;
import app.ad.mediation.core.loader.platform.kdxf.reward.KdxfRewardAd;
import app.ad.mediation.core.loader.platform.kdxf.splash.KdxfSplashAd;
import app.ad.mediation.core.loader.platform.kdxf.interstitial.KdxfInterstitialAd;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.HashUtil;
import app.ad.sdk.core.util.RequestEncoder;

import lib.annotation.marker.BiddingMarker;

public class KdxfAdProvider extends BaseAdLoader<KDXFApiRequest> {

    /**
     * Hard-coded to false, so the provider reports itself disabled for every slot.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The providerId goes unchanged to BaseAdLoader.
     */
    public KdxfAdProvider(String providerId) {
        super(providerId);
    }

    /**
     * Returns the same endpoint as getReleaseUrl, so debug and release requests go to one address;
     * each load method obtains its URL through the inherited getApiUrl.
     */
    @Override
    public String getDebugUrl() {
        return "https://mt.voiceads.cn/c/req";
    }

    @Override
    public String getReleaseUrl() {
        return "https://mt.voiceads.cn/c/req";
    }

    @Override
    public void loadInterstitial(final Context context,
                                 final AdRequest adSlot,
                                 @NonNull final NativeAdLoadListener listener) {
        // The device-id check comes first, so nothing is built, signed or posted without an id;
        // the listener gets -100811 with a message, and the method returns.
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        // Passes 1 to createBridgeSlotBuilder, the same value loadFeed passes; the built BidParams
        // then goes to createRequest, getHeaders and post.
        final BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);


        // Encoding must come before signing because AdHttpClient.sign takes the encoded string;
        // the signed map, not the request object, is what post receives as parameters.
        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);

        // NativeAdAdapter parses the response and KdxfNativeAd is the item class. KdxfFeedAd
        // is the type handed to onSuccess and must match the callback's first generic argument.
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfFeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfFeedAd, NativeAdAdapter>() {
            // The parsed NativeAdAdapter passed here is not forwarded; only the error code and
            // message reach the listener.
            @Override
            public void onFailure(NativeAdAdapter response, final int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(final List<KdxfFeedAd> ads) {
                // Hands the listener a new ArrayList with the same ads, so the listener's list is
                // separate from the one post supplied.
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    /**
     * Reports to a SplashLoadListener; apart from the delivered class and listener it matches
     * loadInterstitial step for step.
     */
    @Override
    public void loadFeed(final Context context,
                         final AdRequest adSlot,
                         final int timeForCloseAd,
                         @BiddingMarker final SplashLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        // Uses 1, the same value as loadInterstitial.
        final BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);
        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);
        // Same steps as loadInterstitial, but results are delivered as KdxfSplashAd.
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfSplashAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfSplashAd, NativeAdAdapter>() {
            @Override
            public void onFailure(NativeAdAdapter response, final int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(final List<KdxfSplashAd> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    /**
     * Passes 4, as loadDraw does, and delivers KdxfInterstitialAd results to an
     * InsertAdLoadListener.
     */
    @Override
    public void loadBanner(final Context context,
                           final AdRequest adSlot,
                           @NonNull final InsertAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        final BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);
        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfInterstitialAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfInterstitialAd, NativeAdAdapter>() {
            @Override
            public void onFailure(NativeAdAdapter response, final int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(final List<KdxfInterstitialAd> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    /**
     * Passes 6, a value no other method here uses, and delivers KdxfRewardAd results to a
     * RewardLoadListener.
     */
    @Override
    public void loadNative(final Context context,
                           final AdRequest adSlot,
                           @NonNull final RewardLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        final BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);

        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfRewardAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfRewardAd, NativeAdAdapter>() {
            @Override
            public void onFailure(NativeAdAdapter response, final int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            // The only load method here whose success goes to onFilteredLoad instead of onAdLoad.
            @Override
            public void onSuccess(final List<KdxfRewardAd> ads) {
                listener.onFilteredLoad(new ArrayList<>(ads));
            }
        });
    }

    /**
     * Uses 4 like loadBanner, but results arrive as KdxfFeedAd through a NativeAdLoadListener.
     */
    @Override
    public void loadDraw(final Context context,
                         final AdRequest adSlot,
                         @NonNull final NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        final BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);
        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfFeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfFeedAd, NativeAdAdapter>() {
            @Override
            public void onFailure(NativeAdAdapter response, final int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(final List<KdxfFeedAd> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });
    }

    /**
     * Passes 2, used by no other method here, and delivers KdxfFeedAd results to a
     * NativeAdLoadListener, as loadInterstitial and loadDraw do.
     */
    @Override
    public void loadRewardVideo(final Context context,
                                final AdRequest adSlot,
                                @BiddingMarker final NativeAdLoadListener listener) {
        if (HashUtil.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        final BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();

        final KDXFApiRequest request = createRequest(adSlot, bridgeSlot);

        final String requestData = RequestEncoder.encode(request);
        final Map<String, String> signedParams = AdHttpClient.sign(requestData);
        AdHttpClient.post(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), signedParams, NativeAdAdapter.class, KdxfNativeAd.class, KdxfFeedAd.class, request.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<KdxfFeedAd, NativeAdAdapter>() {
            @Override
            public void onFailure(NativeAdAdapter response, int errorCode, final String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(final List<KdxfFeedAd> ads) {
                listener.onAdLoad(new ArrayList<>(ads));
            }
        });


    }


    /**
     * Ignores both arguments and builds a new map on each call that holds only a JSON Content-Type
     * with UTF-8 charset, so a caller that changes it does not affect later requests.
     */
    @Override
    public Map<String, String> getHeaders(final AdRequest apiSlot,
                                          final BidParams bridgeSlot) {
        final Map<String, String> param = new HashMap<>();
        param.put("Content-Type", "application/json; charset=UTF-8");
        return param;
    }


    /**
     * Builds a new KDXFApiRequest on each call; each load method reads its getRequestId once and
     * passes it to post together with the signed map.
     */
    @Override
    public KDXFApiRequest createRequest(final AdRequest adSlot,
                                        final BidParams bridgeSlot) {
        return new KDXFApiRequest(adSlot, bridgeSlot);
    }

}
