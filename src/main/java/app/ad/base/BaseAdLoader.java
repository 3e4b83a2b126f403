/*
 * Provides the shared base for ad loaders that call a partner HTTP API, typed by the request class
 * each subclass builds. Every load method here reports ERROR_CODE_NOT_REWRITTEN to its listener. A
 * subclass therefore overrides only the formats it serves, and assembles each call from
 * createBridgeSlotBuilder, createRequest, getApiUrl and getHeaders. The percent and the two ratio
 * fields feed every builder; setVolume changes percent, and later builders pick up the new value.
 * A per-key time window is kept in a key-value store and gated by isEnabled.
 */
package app.ad.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.common.database.YYKv;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.BuildFlags;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import app.ad.banner4.BannerAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ads.sdk.callback.AdPlaybackHandler;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.mediation.sdk.config.AdConfigStore;

import lib.annotation.marker.BiddingMarker;

public abstract class BaseAdLoader<T extends BaseRequest> implements AdPlaybackHandler {

    /**
     * Identifies this loader's slot; setVolume uses it as the key when it persists percent.
     */
    public String codePosition;

    /**
     * Defaults to 1.0 and reaches createBridgeSlotBuilder only through getWidthRatio and
     * getHeightRatio, which subclasses may override instead.
     */
    public float widthRatio = 1.0f;
    public float heightRatio = 1.0f;
    public float percent = 1.0f;

    public BaseAdLoader(String codePosition) {
        this.codePosition = codePosition;
    }

    public abstract boolean isEnabled();

    public abstract String getReleaseUrl();

    public abstract String getDebugUrl();

    public abstract T createRequest(AdRequest apiSlot, BidParams bridgeSlot);

    /**
     * Defaults to false; createBridgeSlotBuilder passes this value to setBivalence.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Each default load method fails at once through the listener with the not-rewritten code
     * instead of throwing.
     */
    @Override
    public void loadSplash(Context context, AdRequest adSlot, @BiddingMarker BannerAdLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @BiddingMarker NativeAdLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    /**
     * Updates the field first, so the next createBridgeSlotBuilder call uses the new value, then
     * stores it under codePosition.
     */
    @Override
    public void setVolume(float percent) {
        this.percent = percent;
        AdConfigStore.savePercent(codePosition, percent);
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @BiddingMarker SplashLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        listener.onError(AdErrorCode.ERROR_CODE_NOT_REWRITTEN, AdErrorCode.MSG_NOT_REWRITTEN);
    }

    /**
     * Returns an unbuilt builder so callers can add more before build(). Example: with percent
     * 0.5, the default ratios and place 4, it carries percent 0.5, ecpm and wind percent 1.0,
     * place 4, apiSlot's request type and bivalence false unless isReady is overridden.
     */
    public BidParams.BidParamsBuilder createBridgeSlotBuilder(int place, AdRequest apiSlot) {
        return new BidParams.BidParamsBuilder()
                .setPercent(percent)
                .setEcpmPercent(getWidthRatio())
                .setWindPercent(getHeightRatio())
                .setPlace(place)
                .setRequestType(apiSlot.requestType)
                .setBivalence(isReady());
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    /**
     * Returns a new empty map on each call, so a caller may add to it.
     */
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        return new HashMap<>();
    }

    /**
     * Always false while isEnabled is false, without reading the store. A key that was never set
     * reads as 0, and any current time is later than that, so the answer is false.
     */
    public boolean isInLimitTime(String key) {
        if (!isEnabled()) {
            return false;
        }
        // the stored value is the end of the limit period in millis
        long time = YYKv.getLongValueWithID("yyad_kv_id", key, 0);
        return System.currentTimeMillis() <= time;
    }

    /**
     * Stores now plus limitTimeMs as the end time. Example: at time 1,000,000 with limitTimeMs
     * 60,000 it stores 1,060,000, and isInLimitTime is true up to and including 1,060,000.
     */
    public void setLimitTime(String key, long limitTimeMs) {
        YYKv.putLongValueWithID("yyad_kv_id", key, System.currentTimeMillis() + limitTimeMs);
    }

    /**
     * Decided on each call from the build flag, so every subclass must supply both URLs.
     */
    public String getApiUrl() {
        if (BuildFlags.isDebugBuild()) {
            return getDebugUrl();
        }
        return getReleaseUrl();
    }
}
