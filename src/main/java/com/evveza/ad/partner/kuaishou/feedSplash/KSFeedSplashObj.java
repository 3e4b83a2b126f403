/*
 * Adapts one Kuaishou KsNativeAd to the SplashAdObj and YYTempAdResponse shapes, so the feed
 * splash renderer can read its texts, images, video and app details and wire up clicks. Most
 * getters read straight from nativeAd, so nativeAd must be set before they are called. The coupon,
 * live, goods and count getters return fixed null, false or zero values.
 * registerViewForInteraction forwards click, show and download-dialog-dismiss events to
 * AdEventEngine using the adContent held by the object.
 */
package com.evveza.ad.partner.kuaishou.feedSplash;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.kuaishou.KSUtils;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.temp.YYTempAdResponse;

import java.util.List;

public class KSFeedSplashObj extends SplashAdObj implements YYTempAdResponse {

    public KsNativeAd nativeAd;
    /**
     * Set by KSFeedSplash from KSUtils.getAdMaterial, and stays 0 if never set.
     */
    int materialType = 0;

    public KSFeedSplashObj(boolean isCom) {
        super(isCom);
    }

    public AdContent getAdContent() {
        return adContent;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only when isDownload is true, meaning the interaction type is 1.
        // Otherwise null is returned.
        if (!isDownload()) {
            return null;
        }
        // The cp from adContent comes first, followed by the app name, corporation name and app
        // version read from the SDK.
        YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(), nativeAd.getCorporationName(), nativeAd.getAppVersion());
        appInfo.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
        appInfo.setPrivacyAgreement(nativeAd.getAppPrivacyUrl());
        return appInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd.getAdDescription();
    }

    @Override
    public String getIcon() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return KSUtils.imageUrls(nativeAd);
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public String getTitle() {
        // The title is the SDK's app name, not the ad description.
        return nativeAd.getAppName();
    }

    @Override
    public View getView(Context context) {
        // The video view starts muted, with dataFlowAutoStart turned off.
        return nativeAd.getVideoView(context, new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(false)
                .build());
    }

    @Override
    public boolean isAdExpired() {
        // Twenty minutes in milliseconds is 60 * 1000 * 20 = 1,200,000. An ad whose inherited
        // loadAdTime is T counts as expired from T + 1,200,000 on, since the comparison is
        // inclusive.
        final long long_20min = 60 * 1000 * 20;
        return (System.currentTimeMillis() - loadAdTime) >= long_20min;
    }

    @Override
    public boolean hasCoupon() {
        return false;
    }

    @Override
    public boolean hasCouponDirect() {
        return false;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return nativeAd.getInteractionType() == 1;
    }

    @Override
    public boolean isLiveAd() {
        return false;
    }

    @Override
    public boolean isVerticalAd() {
        // The ad is vertical only when width is strictly less than height: 720x1280 gives true and
        // 1080x1080 gives false.
        return nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
    }

    @Override
    public int getCouponAmount() {
        return 0;
    }

    @Override
    public int getCouponThreshold() {
        return 0;
    }

    @Override
    public String getGoodsName() {
        return null;
    }

    @Override
    public String getLiveName() {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public int getSellCount() {
        return 0;
    }

    @Override
    public int getViewNumber() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(View adContainer, View btn, View shadowBtn, List<View> mNonDownloadViewList, YYInteractionListener interactionListener) {
        // adContainer must be a ViewGroup, or the cast throws ClassCastException. The non-download
        // view list is passed to the SDK as given.
        nativeAd.registerViewForInteraction((ViewGroup) adContainer, mNonDownloadViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }
}
