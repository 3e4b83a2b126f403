/*
 * Requests ads from one HTTP endpoint for several ad formats, each through the same steps. Each
 * method first refuses while a stored limit window is active, then builds BidParams with a
 * format-specific place value and wraps it in a PDDApiRequest. That request is encoded into the
 * URL and handed to AdHttpClient together with the response and ad classes. All formats share one
 * limit key, so a failed request whose response carries data sets the window for every format, not
 * just the one that failed. Successful results are copied into a new list and passed to the
 * caller's listener.
 */
package app.ad.sdk.core.partner.pdd;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.pdd.request.PDDApiRequest;

import java.util.ArrayList;
import java.util.List;

import ad.reader.config.AdConfigDefaults;
import app.ad.mediation.sdk.config.AdConfigStore;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.base.BaseAdLoader;
import app.ad.pdd2.PddNativeAd;
import app.ad.sdk.core.partner.pdd.model.feed.PddFeedAd;
import app.ad.sdk.core.partner.pdd.model.insert.PddInsertAd;
import app.ad.sdk.core.partner.pdd.model.splash.PddSplashAd;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.sdk.core.util.RequestEncoder;
import lib.annotation.marker.BiddingMarker;

public class PddAdLoader extends BaseAdLoader<PDDApiRequest> {
    /**
     * Key under which the limit time is stored. There is no separate key per format.
     */
    private final String limitKey ="key_pdd_limit_time";
    public PddAdLoader(String codePosition){
        super(codePosition);
        // A stored percent of exactly 0 counts as unset and is replaced by the default. If the
        // default is also 0, the field keeps the value inherited from the base class. For example,
        // stored 0 with default 0.3 gives 0.3, while stored 0.8 is used as is.
        float percent = AdConfigStore.getPercent(codePosition);
        if (0F == percent){
            percent = AdConfigDefaults.getDefaultPercent();
        }
        if (0F != percent){
            this.percent = percent;
        }
    }

    /**
     * Always returns true, with no config check.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Fixed ratios handed to the base class, the same for every slot.
     */
    @Override
    public float getWidthRatio() {
        return 0.74f;
    }

    @Override
    public float getHeightRatio() {
        return 0.75f;
    }

    @Override
    public void loadBanner(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        // Checked before anything is built. While the window is open, the listener gets the
        // request-limit error directly from this call and no network request is made.
        if (isInLimitTime(limitKey)){
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }
        // Banner requests use place 4 and receive their ads as PddInsertAd.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        PDDApiRequest req = createRequest(apiSlot, bridgeSlot);
        // The callback's type arguments set what each branch receives: the loader response object
        // in onFailure and a PddInsertAd list in onSuccess.
        AdHttpClient.requestAd(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildUrl(RequestEncoder.encode(req)),
                app.ad.pdd2.PddAdLoader.class, PddNativeAd.class,
                PddInsertAd.class, req.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback<PddInsertAd,app.ad.pdd2.PddAdLoader>() {
                    @Override
                    public void onFailure(app.ad.pdd2.PddAdLoader response, int code, String message) {
                        // A limit is set only when the failure came with a response that has data.
                        // noBidTag is multiplied by 1000 in long arithmetic, so a tag of 30 stores
                        // 30000. The error reaches the listener either way.
                        if (response!=null && response.getData()!=null){
                            long limit_time = response.getData().noBidTag * 1000L;
                            setLimitTime(limitKey,limit_time);
                        }
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<PddInsertAd> ads) {
                        // Copies the ads into a new ArrayList, so the listener never holds the
                        // list the callback received.
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        // Same limit gate and error as loadBanner.
        if (isInLimitTime(limitKey)){
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }
        // Interstitial requests use place 1 and receive their ads as PddFeedAd, not the insert
        // type.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        PDDApiRequest req = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.requestAd(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildUrl(RequestEncoder.encode(req)),
                app.ad.pdd2.PddAdLoader.class, PddNativeAd.class,
                PddFeedAd.class, req.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback<PddFeedAd,app.ad.pdd2.PddAdLoader>() {
                    @Override
                    public void onFailure(app.ad.pdd2.PddAdLoader response, int code, String message) {
                        // Same no-bid handling as the banner path: data in the response sets the
                        // shared window, then the error is forwarded.
                        if (response!=null && response.getData()!=null){
                            long limit_time = response.getData().noBidTag * 1000L;
                            setLimitTime(limitKey,limit_time);
                        }
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<PddFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest apiSlot, @BiddingMarker NativeAdLoadListener listener) {
        // A blocked reward request fails at once with the same request-limit code.
        if (isInLimitTime(limitKey)){
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }
        // Reward video requests use place 2 with the PddFeedAd type.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, apiSlot).build();
        PDDApiRequest req = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.requestAd(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildUrl(RequestEncoder.encode(req)),
                app.ad.pdd2.PddAdLoader.class, PddNativeAd.class,
                PddFeedAd.class, req.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback<PddFeedAd,app.ad.pdd2.PddAdLoader>() {
                    @Override
                    public void onFailure(app.ad.pdd2.PddAdLoader response, int code, String message) {
                        // A no-bid here also blocks banner, interstitial, feed and draw, because
                        // the key is shared.
                        if (response!=null && response.getData()!=null){
                            long limit_time = response.getData().noBidTag * 1000L;
                            setLimitTime(limitKey,limit_time);
                        }
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<PddFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdRequest apiSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        if (isInLimitTime(limitKey)){
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }
        // Feed requests use place 1, like interstitial, but receive PddSplashAd items and report
        // to a SplashLoadListener.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, apiSlot).build();
        PDDApiRequest req = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.requestAd(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildUrl(RequestEncoder.encode(req)),
                app.ad.pdd2.PddAdLoader.class, PddNativeAd.class,
                PddSplashAd.class, req.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback<PddSplashAd,app.ad.pdd2.PddAdLoader>() {
                    @Override
                    public void onFailure(app.ad.pdd2.PddAdLoader response, int code, String message) {
                        // Same no-bid handling, recorded under the shared key.
                        if (response!=null && response.getData()!=null){
                            long limit_time = response.getData().noBidTag * 1000L;
                            setLimitTime(limitKey,limit_time);
                        }
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<PddSplashAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public void loadDraw(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (isInLimitTime(limitKey)){
            listener.onError(AdErrorCode.ERROR_CODE_REQUEST_LIMIT, AdErrorCode.MSG_REQUEST_LIMIT);
            return;
        }
        // Draw requests use place 4, like banner, but with the PddFeedAd type.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, apiSlot).build();
        PDDApiRequest req = createRequest(apiSlot, bridgeSlot);
        AdHttpClient.requestAd(context, getApiUrl(), getHeaders(apiSlot, bridgeSlot),
                AdHttpClient.buildUrl(RequestEncoder.encode(req)),
                app.ad.pdd2.PddAdLoader.class, PddNativeAd.class,
                PddFeedAd.class, req.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback<PddFeedAd,app.ad.pdd2.PddAdLoader>() {
                    @Override
                    public void onFailure(app.ad.pdd2.PddAdLoader response, int code, String message) {
                        // Same no-bid handling, recorded under the shared key.
                        if (response!=null && response.getData()!=null){
                            long limit_time = response.getData().noBidTag * 1000L;
                            setLimitTime(limitKey,limit_time);
                        }
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSuccess(List<PddFeedAd> ads) {
                        listener.onAdLoad(new ArrayList<>(ads));
                    }
                });
    }

    @Override
    public PDDApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new PDDApiRequest(apiSlot, bridgeSlot);
    }

    /**
     * Always returns true, with no check here.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * The release and debug getters return identical strings.
     */
    @Override
    public String getReleaseUrl() {
        return "https://dspbd.pinduoduo.com/api/dsp/bid/mrk_union?sub_channel=mrk_union_yyxs";
    }

    @Override
    public String getDebugUrl() {
        return "https://dspbd.pinduoduo.com/api/dsp/bid/mrk_union?sub_channel=mrk_union_yyxs";
    }

}
