/*
 * Adapts one Baidu NativeResponse into the app's splash object and template response interface, so
 * shared rendering code can read its text, images, app info and material type, build its video
 * view and wire clicks and impressions. The loader sets response, adContent and materialType right
 * after construction; every accessor that reads response needs it set first. Live, coupon and
 * goods accessors return fixed empty values. registerViewForInteraction routes the given click
 * views to either the SDK's download path or its plain click path, and forwards exposure, clicks
 * and the first download start to AdEventEngine.
 */
package com.evveza.ad.partner.BaiDu.feedSplash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.temp.YYTempAdResponse;

import java.util.ArrayList;
import java.util.List;

public class BDFeedSplashObj extends SplashAdObj implements YYTempAdResponse {
    /**
     * Both getView and registerViewForInteraction cast this to XAdNativeResponse, so it must be of
     * that type when they run.
     */
    public NativeResponse response;
    /**
     * Set by BDFeedSplash from BDUtils.getAdMaterial; stays 0 if never assigned.
     */
    int materialType = 0;

    public BDFeedSplashObj(boolean isFromCache) {
        super(isFromCache);
    }

    @Override
    public AdContent getAdContent() {
        return adContent;
    }

    @Override
    public String getIcon() {
        return response.getIconUrl();
    }

    @Override
    public String getTitle() {
        String title;
        // Brand name is preferred; if it is empty or equals the placeholder "精选推荐", the
        // description is used, and if that is empty too, the placeholder. E.g. brand "" with
        // description "X" gives "X".
        title = response.getBrandName();
        if (TextUtils.isEmpty(title) || title.equals("精选推荐")) {
            title = response.getDesc();
            if (TextUtils.isEmpty(title))
                title = "精选推荐";
        }
        return title;
    }

    @Override
    public int getViewNumber() {
        return 0;
    }

    @Override
    public String getDesc() {
        // Title and description are crossed over: the brand name serves as title, so the SDK's
        // title text is returned as the description.
        return response.getTitle();
    }

    @Override
    public String buttonStr() {
        return response.getActButtonString();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> images = new ArrayList<>();
        // Always a one-element list, holding whatever getImageUrl returns.
        images.add(response.getImageUrl());
        return images;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public boolean isVerticalAd() {
        // Vertical only when the main picture is strictly taller than wide, e.g. 720x1280 is
        // vertical while a square picture is not.
        return response.getMainPicWidth() < response.getMainPicHeight();
    }

    @Override
    public boolean isAdExpired() {
        // 1,200,000 ms is 20 minutes after loadAdTime; because of >=, an ad loaded at time t is
        // already expired at exactly t plus 20 minutes.
        return (System.currentTimeMillis() - loadAdTime) >= 1200000L;
    }

    @Override
    public boolean isDownload() {
        return response.isNeedDownloadApp();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads that have both a brand name and a version;
        // publisher and the permission and privacy links are copied without checks.
        if (!response.isNeedDownloadApp()) {
            return null;
        }
        if (TextUtils.isEmpty(response.getBrandName()) || TextUtils.isEmpty(response.getAppVersion())) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), response.getBrandName(), response.getPublisher(), response.getAppVersion());
        appInfo.setPermissionsUrl(response.getAppPermissionLink());
        appInfo.setPrivacyAgreement(response.getAppPrivacyLink());
        return appInfo;
    }

    @Override
    public boolean isLiveAd() {
        return false;
    }

    @Override
    public String getLiveName() {
        return null;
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
    public int getCouponAmount() {
        return 0;
    }

    @Override
    public int getCouponThreshold() {
        return 0;
    }

    @Override
    public int getSellCount() {
        return 0;
    }

    @Override
    public String getGoodsName() {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public View getView(Context context) {
        FeedPortraitVideoView view = new FeedPortraitVideoView(context);
        // The progress bar is hidden even though its colours are set; the video starts muted and
        // auto-plays only on Wi-Fi, otherwise it is returned unplayed.
        view.setShowProgress(false);
        view.setProgressBackgroundColor(Color.BLACK);
        view.setProgressBarColor(Color.WHITE);
        view.setProgressHeightInDp(1);
        view.setAdData((XAdNativeResponse) response);
        // 用户点击播放区域时可跳转到落地页
        view.setCanClickVideo(true);
        // The download frame needs all three conditions: the ad needs a download, the SDK-wide
        // popup flag is on, and the slot's showDlPopup is 1. registerViewForInteraction tests the
        // same condition.
        if (response.isNeedDownloadApp()
                && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            view.setUseDownloadFrame(response.isNeedDownloadApp());
        } else {
            view.setUseDownloadFrame(false);
        }
        view.setVideoMute(true);
        if (NetworkUtils.isWifiConnected())
            view.play();
        return view;
    }

    @Override
    public void registerViewForInteraction(View view, View aib, View aiv, List<View> clickViews, YYInteractionListener listener) {
        final FeedNativeView mFeedNativeView = new FeedNativeView(view.getContext());
        mFeedNativeView.setAdData((XAdNativeResponse) response);

        // 下载开始只上报一次
        final boolean[] isNeedReport = {true};
        List<View> downloadList = new ArrayList<>();
        List<View> clickList = new ArrayList<>();
        // All click views go into one list only, the download list when the popup condition holds
        // and the click list otherwise; the other list stays empty.
        if (response.isNeedDownloadApp()
                && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            downloadList.addAll(clickViews);
        } else {
            clickList.addAll(clickViews);
        }
        response.registerViewForInteraction(view, downloadList, clickList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, view);
            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onADStatusChanged() {
                // Any status change on an action type 2 or 3 ad with a positive download status
                // counts as a download start; only the first is reported.
                if ((response.getAdActionType() == 2
                        || response.getAdActionType() == 3)
                        && response.getDownloadStatus() > 0) {
                    if (isNeedReport[0]) {
                        isNeedReport[0] = false;
                        AdEventEngine.getInstance().adStartDownload(adContent);
                    }
                }
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });

        // The impression is recorded on the view's handler 200 ms later, independently of
        // onADExposed, which is what reports adShow.
        view.postDelayed(() -> response.recordImpression(view), 200);
    }
}
