/*
 * Adapts a loaded ByteDance feed ad to the splash-ad and template-response interfaces used by the
 * render layer. Text, image, icon and button getters read straight from the wrapped TTFeedAd or go
 * through TTUtils. The live-room getters read a TTLiveModel that setNativeAd parses from the ad's
 * media extra info. registerViewForInteraction links the SDK click, show and download callbacks to
 * AdEventEngine reports for this object's AdContent. setNativeAd must run before the ad and live
 * getters, since they use nativeAd and liveModel directly.
 */
package com.evveza.ad.partner.TouTiao.feedSplash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.newpartner.toutiao.feed.TTLiveModel;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.temp.YYTempAdResponse;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class TTFeedSplashObj extends SplashAdObj implements YYTempAdResponse {
    /**
     * Assign through setNativeAd rather than directly, so that liveModel is parsed from the same
     * ad.
     */
    public TTFeedAd nativeAd;
    /**
     * TTUtils material code for the ad, filled in by TTFeedSplash after loading; it stays 0 until
     * then.
     */
    int materialType = 0;
    /**
     * Live-room data parsed from the ad's media extra info; it is not null after setNativeAd,
     * because a missing map is parsed as an empty object.
     */
    TTLiveModel liveModel;

    public TTFeedSplashObj(boolean loadSuccess) {
        super(loadSuccess);
    }

    @Override
    public String getTitle() {
        return this.nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return this.nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return TTUtils.iconUrl(this.nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        return TTUtils.imgUrls(this.nativeAd);
    }

    @Override
    public boolean isVerticalAd() {
        return this.nativeAd.getImageMode() == 16 || this.nativeAd.getImageMode() == 15;
    }

    @Override
    public boolean isDownload() {
        return this.nativeAd.getInteractionType() == 4;
    }

    @Override
    public boolean isLiveAd() {
        return this.nativeAd.getImageMode() == 166;
    }

    @Override
    public String buttonStr() {
        return TTUtils.buttonStr(this.nativeAd);
    }

    /**
     * An ad counts as expired once 1,200,000 ms (20 minutes) have passed since loadAdTime; one
     * loaded 19 minutes ago is still usable, and one exactly 20 minutes old is not.
     */
    @Override
    public boolean isAdExpired() {
        return System.currentTimeMillis() - this.loadAdTime >= 1200000;
    }

    @Override
    public AdContent getAdContent() {
        return this.adContent;
    }

    @Override
    public int getMaterialType() {
        return this.materialType;
    }

    /**
     * Returns null both when there is no ad and when the SDK gives no compliance info; the
     * permission map and privacy URL are set on the app info after it is built.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        TTNativeAd ad = this.nativeAd;
        if (ad == null) {
            return null;
        }
        YYAdAppInfo appInfo = null;
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            appInfo = new YYAdAppInfo(this.adContent.getCp(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(), complianceInfo.getAppVersion());
            appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
            appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        }
        return appInfo;
    }

    @Override
    public View getView(Context context) {
        return this.nativeAd.getAdView();
    }

    public void setNativeAd(TTFeedAd feedAd) {
        this.nativeAd = feedAd;
        // The map is turned into JSON text through JSONObject so Gson can read it. A null map
        // becomes the empty object "{}", so Gson still returns a model, and any field absent from
        // the extra info keeps the model's default value.
        Map<String, Object> extraInfo = feedAd.getMediaExtraInfo();
        this.liveModel = new Gson().fromJson(extraInfo == null ? "{}" : new JSONObject(extraInfo).toString(), TTLiveModel.class);
    }

    @Override
    public void registerViewForInteraction(View rootView, View clickView, View downloadView, List<View> viewList, YYInteractionListener listener) {
        // Installs a fresh download listener each time views are registered, and each one carries
        // its own once-only report flag.
        bindDownloadListener();
        // The same list is passed as both the click views and the creative views, and both click
        // callbacks report adClicked, so either kind of tap counts as one click.
        this.nativeAd.registerViewForInteraction((ViewGroup) rootView, viewList, viewList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View clickedView, TTNativeAd ad) {
                AdEventEngine.getInstance().adClicked(TTFeedSplashObj.this.adContent);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdEventEngine.getInstance().adShow(TTFeedSplashObj.this.adContent, null, null);
            }

            @Override
            public void onAdClicked(View clickedView, TTNativeAd ad) {
                AdEventEngine.getInstance().adClicked(TTFeedSplashObj.this.adContent);
            }
        });
    }

    private void bindDownloadListener() {
        // Reports the download start only once per listener.
        final boolean[] isNeedReport = {true};
        this.nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
                    AdEventEngine.getInstance().adStartDownload(TTFeedSplashObj.this.adContent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }
        });
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public String getLiveName() {
        // These getters return whatever the parsed model holds; for an ad whose extra info lacks
        // live fields, they return the model's defaults.
        return this.liveModel.getAuthorNickName();
    }

    @Override
    public String getGoodsName() {
        return this.liveModel.getGoodsName();
    }

    @Override
    public int getSellCount() {
        return this.liveModel.getSellNum();
    }

    @Override
    public int getViewNumber() {
        return this.liveModel.getWatchCount();
    }

    @Override
    public boolean hasCoupon() {
        return this.liveModel.hasCoupon();
    }

    @Override
    public boolean hasCouponDirect() {
        return this.liveModel.hasCouponDirect();
    }

    @Override
    public int getCouponAmount() {
        return this.liveModel.getCouponAmount();
    }

    @Override
    public int getCouponThreshold() {
        return this.liveModel.getCouponThreshold();
    }
}
