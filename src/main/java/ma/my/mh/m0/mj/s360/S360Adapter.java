/*
 * Loads ads from a remote HTTP ad API on top of BaseAdLoader, with one method per ad format. Each
 * load method first stops with error -100811 when HashUtil reports no device id. It then builds
 * BidParams from a numeric code and the slot, creates an S360ApiRequest through createRequest,
 * encodes it and posts it with headers to the inherited getApiUrl(). AdHttpClient is given the
 * Ad360Source and Ad360Native types to read the reply, plus the adapter class that types the
 * result list. Each callback forwards errors, or a copied list, to the caller's listener.
 */
package ma.my.mh.m0.mj.s360;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.s360.request.S360ApiRequest;

import java.util.ArrayList;
import java.util.List;

import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import ad.provider360.feed.Ad360Native;
import ad.provider360.feed.Ad360Source;
import app.ads.thirdparty.api.partner.common.adapter.feed.FeedAdapter;
import app.ads.thirdparty.api.partner.common.adapter.interstitial.InterstitialAdapter;
import app.ads.thirdparty.api.partner.common.adapter.reward.RewardAdapter;
import app.ads.thirdparty.api.partner.common.adapter.splash.SplashAdapter;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.HashUtil;
import app.ad.sdk.core.util.RequestEncoder;

public class S360Adapter extends BaseAdLoader<S360ApiRequest> {


    public S360Adapter(String codePosition) {
        super(codePosition);
    }

    /**
     * Returns false unconditionally. None of the load methods below consult it themselves.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Banner load: uses code 4 for the bid parameters and delivers SplashAdapter results to an
     * InsertAdLoadListener. When the device id is missing, the listener gets a single onError and
     * nothing is built or sent.
     */
    @Override
    public void loadBanner(final Context context, final AdRequest adSlot, @NonNull final InsertAdLoadListener adLoadListener) {

        // Checked first, so a device without an identifier never reaches the network. The listener
        // receives code -100811 and the method returns with no further callback.
        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        // The numeric code is the only per-format input to BidParams here. Banner and draw use 4,
        // interstitial and feed use 1, reward video uses 2 and native uses 6.
        final BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        // One request object serves twice below: it is encoded as the body, and it supplies the
        // request id passed alongside. Both therefore describe the same request.
        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);

        // Headers are derived from the same slot and bid params as the body. SplashAdapter is the
        // element type of the list that reaches onSuccess.
        AdHttpClient.execute(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class, SplashAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<SplashAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        // Passes the client's code and message through unchanged; the Ad360Source
                        // argument is not forwarded.
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<SplashAdapter> ads) {
                        // Copies the adapters into a new ArrayList before handing them on, so the
                        // listener holds its own list, separate from the one the client passed in.
                        adLoadListener.onAdLoad(new ArrayList<>(ads));
                    }
                });


    }

    /**
     * Interstitial load: code 1, with FeedAdapter results going to a NativeAdLoadListener.
     * Otherwise it follows the same sequence as loadBanner.
     */
    @Override
    public void loadInterstitial(final Context context, final AdRequest adSlot, @NonNull final NativeAdLoadListener adLoadListener) {

        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        final BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();

        // Built only after the device check has passed, from the same slot and BidParams that also
        // produce the headers.
        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);

        AdHttpClient.execute(
                context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class, FeedAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<FeedAdapter> ads) {
                        // A fresh list again, so later changes on either side do not reach the
                        // other.
                        adLoadListener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    /**
     * Reward video load: the device check, encoding, posting and forwarding follow the same steps
     * as the other loaders.
     */
    @Override
    public void loadRewardVideo(final Context context, final AdRequest adSlot, @NonNull final NativeAdLoadListener adLoadListener) {

        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        // Differs from loadInterstitial only in the numeric argument; both build FeedAdapter
        // results.
        final BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();

        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);


        // FeedAdapter.class here must match the callback's type argument, because the callback
        // receives List<FeedAdapter>.
        AdHttpClient.execute(context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class, FeedAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<FeedAdapter> ads) {
                        adLoadListener.onAdLoad(new ArrayList<>(ads));
                    }
                });

    }

    /**
     * Feed load: code 1, with RewardAdapter results delivered to a SplashLoadListener. The error
     * and success paths mirror the other loaders.
     */
    @Override
    public void loadFeed(final Context context, final AdRequest adSlot, final int timeOut, @NonNull final SplashLoadListener adLoadListener) {

        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        final BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();


        // As in every loader, the request is created after BidParams is built, because
        // createRequest takes the built parameters.
        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);

        AdHttpClient.execute(context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class, RewardAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<RewardAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<RewardAdapter> ads) {
                        adLoadListener.onAdLoad(new ArrayList<>(ads));
                    }
                });

    }

    /**
     * Draw load: FeedAdapter results go to a NativeAdLoadListener, with the same error code and
     * copied success list as the others.
     */
    @Override
    public void loadDraw(final Context context, final AdRequest adSlot, @NonNull final NativeAdLoadListener adLoadListener) {

        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        // Uses the same numeric argument as loadBanner but builds FeedAdapter results.
        final BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();

        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);

        AdHttpClient.execute(context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class,
                FeedAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<FeedAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<FeedAdapter> ads) {
                        adLoadListener.onAdLoad(new ArrayList<>(ads));
                    }
                });

    }

    /**
     * Native load: code 6, with InterstitialAdapter results going to a RewardLoadListener.
     */
    @Override
    public void loadNative(final Context context, final AdRequest adSlot, @NonNull final RewardLoadListener adLoadListener) {

        if (HashUtil.isDeviceIdMissing()) {
            adLoadListener.onError(-100811, "lack device identification can not request ad");
            return;
        }

        final BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();

        final S360ApiRequest requestBody = createRequest(adSlot, bridgeSlot);

        AdHttpClient.execute(context,
                getApiUrl(),
                getHeaders(adSlot, bridgeSlot), AdHttpClient.wrapBody(RequestEncoder.encode(requestBody)),
                Ad360Source.class, Ad360Native.class, InterstitialAdapter.class,
                requestBody.getRequestId(), adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<InterstitialAdapter, Ad360Source>() {
                    @Override
                    public void onFailure(Ad360Source dataProcess, int code, String message) {
                        // Failures still go through onError, the same as every other loader.
                        adLoadListener.onError(code, message);

                    }

                    @Override
                    public void onSuccess(List<InterstitialAdapter> ads) {
                        // Unlike the other loaders, success is reported through onFilteredLoad
                        // rather than onAdLoad, still with a fresh copy of the list.
                        adLoadListener.onFilteredLoad(new ArrayList<>(ads));
                    }
                });

    }


    /**
     * Called by every load method after the device check. Each call makes a new S360ApiRequest
     * from the slot and the already-built BidParams.
     */
    @Override
    public S360ApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new S360ApiRequest(apiSlot, bridgeSlot);
    }

    /**
     * Returns the same endpoint as getDebugUrl, so requests go to the same place whichever of the
     * two is used.
     */
    @Override
    public String getReleaseUrl() {
        return "https://api.union.qihuapi.com/adGet";
    }

    /**
     * Identical to getReleaseUrl.
     */
    @Override
    public String getDebugUrl() {
        return "https://api.union.qihuapi.com/adGet";
    }
}
