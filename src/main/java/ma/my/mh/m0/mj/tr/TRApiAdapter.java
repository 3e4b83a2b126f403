/*
 * Requests ads for several ad formats from one HTTP endpoint and hands the parsed results to the
 * caller's listener. Each load method first builds BidParams from the slot with a format number.
 * It wraps the slot and those params in a TRApiRequest through createRequest and encodes that
 * request as the body. It then calls AdHttpClient.requestAds with the URL from getApiUrl and
 * headers from getHeaders. The reply is parsed as TRApiResult, its items are read as
 * TRApiNativeAdObj and turned into loader objects of the class each method names, and the outcome
 * arrives through onFailure or onSuccess.
 */
package ma.my.mh.m0.mj.tr;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.tr.request.TRApiRequest;
import com.evveza.thirdparty.api.partener.tr.response.TRApiNativeAdObj;

import java.util.ArrayList;
import java.util.List;

import app.ad.base.BaseAdLoader;
import app.ad.insert.InsertAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import app.ads.banner2.BannerAdLoader;
import app.ads.interstitial2.InterstitialAdLoader;
import app.ads.reward2.RewardAdLoader;
import app.ads.splash.SplashAdLoader;
import app.api.model.BidParams;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.sdk.core.util.RequestEncoder;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ma.my.mh.m0.mj.tr.model.TRApiResult;

import lib.annotation.marker.BiddingMarker;

public class TRApiAdapter extends BaseAdLoader<TRApiRequest> {

    /**
     * The position code goes straight to BaseAdLoader; this class declares no fields, so all state
     * lives in the base class or in each call's locals.
     */
    public TRApiAdapter(String codePosition) {
        super(codePosition);
    }

    @Override
    public boolean isEnabled() {
        // Returns a constant false, whatever the context, slot or configuration.
        return false;
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull final InsertAdLoadListener listener) {
        // Format number 4 is also used by loadDraw, while loadInterstitial and loadFeed use 1,
        // loadRewardVideo uses 2 and loadNative uses 6; methods sharing a number build identical
        // bid params for the same slot.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        // One request object supplies both the encoded body and the request id passed to
        // requestAds, so the two always belong to the same request.
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        // The loader class argument and the callback's first type parameter both name
        // InterstitialAdLoader; change them together so the list given to onSuccess keeps a
        // consistent element type.
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, InterstitialAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<InterstitialAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        // Only the error code and message reach the listener; the TRApiResult
                        // handed to onFailure is not passed on.
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<InterstitialAdLoader> tadLoadList) {
                        // Copies the loaders into a new ArrayList before handing them over, so
                        // adding or removing entries in one list does not change the other.
                        listener.onAdLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull final NativeAdLoadListener listener) {
        // Same flow as loadBanner, but with format number 1 and BannerAdLoader items.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, BannerAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<BannerAdLoader> tadLoadList) {
                        listener.onAdLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        // Same flow as loadInterstitial, except that the bid params use format number 2; the
        // listener is never reassigned, which lets the anonymous callback capture it.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, BannerAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<BannerAdLoader> tadLoadList) {
                        listener.onAdLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int fetchDelay, @BiddingMarker SplashLoadListener listener) {
        // Uses format number 1, like loadInterstitial, but asks the client for SplashAdLoader
        // items for a SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, SplashAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<SplashAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<SplashAdLoader> tadLoadList) {
                        listener.onAdLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull final NativeAdLoadListener listener) {
        // Builds the same bid params as loadBanner (number 4) but yields BannerAdLoader items for
        // a NativeAdLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, BannerAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<BannerAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<BannerAdLoader> tadLoadList) {
                        listener.onAdLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull final RewardLoadListener listener) {
        // Format number 6 is used only here, and the results are RewardAdLoader items.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        TRApiRequest trApiRequest = createRequest(adSlot, bridgeSlot);
        AdHttpClient.requestAds(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(trApiRequest)),
                TRApiResult.class, TRApiNativeAdObj.class, RewardAdLoader.class, trApiRequest.getRequestId(),
                adSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<RewardAdLoader, TRApiResult>() {
                    @Override
                    public void onFailure(TRApiResult dataProcess, int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(List<RewardAdLoader> tadLoadList) {
                        // Unlike every other load method here, success is reported through
                        // onFilteredLoad rather than onAdLoad.
                        listener.onFilteredLoad(new ArrayList<>(tadLoadList));
                    }
                });
    }

    @Override
    public TRApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new TRApiRequest(apiSlot, bridgeSlot);
    }


    @Override
    public String getDebugUrl() {
        // Fixed test endpoint string; it shares its host with the release endpoint and differs
        // only in path.
        return "https://api.tairui-ad.com/ssp/agg/test";
    }

    @Override
    public String getReleaseUrl() {
        // Fixed release endpoint string, returned unchanged on every call.
        return "https://api.tairui-ad.com/ssp/v1/agg";
    }

}
