/*
 * Wraps one SDK NativeResponse as a portrait feed ad, answering the app's getters from its fields
 * and rendering it on request. showAd fills the shared AdContent with text, material URL and
 * widget flag. It then builds an AdResponse holding either the image URL or a configured
 * FeedPortraitVideoView and hands it to AdEventEngine.adShowPre. The views that call returns, or
 * those handed back later through the AdNativeNotifier, go through bindViewToNative into
 * adExposed. adExposed registers them with the SDK and forwards exposure and click callbacks to
 * AdEventEngine. Bidding outcomes are passed to the SDK response as strings.
 */
package com.evveza.ad.partner.BaiDu.feedportrait;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedPortraitAdObj extends YYNativeAdObjOld<NativeResponse> {

    public NativeFeedPortraitAdObj(NativeResponse ad, AdContent adContent, YYAdViewSingleFactory factory) {
        super(ad, adContent, factory);
    }

    /**
     * Chooses which views become clickable: depth users get every view, others get only the last
     * one. A null or empty array does nothing, so no exposure or click is ever reported for that
     * render. Example: three views for a non-depth user leaves only views[2], which adExposed then
     * also uses as the click view.
     */
    private static void bindViewToNative(AdContent adContent, NativeResponse nativeResponse, ViewGroup viewGroup, View[] views) {
        if (views != null && views.length > 0) {
            List<View> the_views = new ArrayList<>();
            if (adContent.isDepthUser()) {
                the_views.addAll(Arrays.asList(views));
            } else {
                //不需要添加所有view，需要添加主要view
                the_views.add(views[views.length - 1]);
            }
            adExposed(nativeResponse, the_views, viewGroup, adContent);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String nonbiddingInfo) {
        // Only reasons 0 and 1 are forwarded, each as its own fixed code string; any other reason
        // sends nothing to the SDK.
        if (reason == 0) {
            nativeAd.biddingFail("203");
        } else if (reason == 1) {
            //竞胜失败
            nativeAd.biddingFail("900");
        }
    }

    @Override
    public void biddingSuccess(int winEcpm, int priceMode) {
        // The win price is sent as its decimal string, e.g. 150 becomes "150"; priceMode is not
        // used.
        nativeAd.biddingSuccess(String.valueOf(winEcpm));
    }

    @Override
    public String buttonStr() {
        return nativeAd.getActButtonString();
    }

    @Override
    public void destroy() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for action type 2; every other type returns null, so callers must
        // handle null.
        if (nativeAd.getAdActionType() == 2) { // 1：浏览类 2：应用下载类
            return new YYAdAppInfo(
                    adContent.getCp(),
                    nativeAd.getBrandName(),
                    nativeAd.getPublisher(),
                    nativeAd.getAppPermissionLink(),
                    nativeAd.getAppPrivacyLink(),
                    nativeAd.getAppVersion()
            );
        }

        return null;
    }

    @Override
    public String getDesc() {
        // The description exposed here is the SDK title, while getTitle is built from brand name
        // and description, the same pairing showAd uses.
        return nativeAd.getTitle();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> images = new ArrayList<>();
        // Always a single-element list holding the main image URL.
        images.add(nativeAd.getImageUrl());
        return images;
    }

    @Override
    public String getTitle() {
        String s = nativeAd.getBrandName();
        // The brand name is the title unless it is empty or equals the generic label; then the SDK
        // description is used, and the generic label only when that is empty too. Example: brand
        // "" and description "X" gives "X".
        if (TextUtils.isEmpty(s) || s.equals("精选推荐")) {
            String des = nativeAd.getDesc();
            if (TextUtils.isEmpty(des)) {
                des = "精选推荐";
            }
            s = des;
        }
        return s;
    }

    /**
     * Every chosen view goes into exactly one list. It is the download list only when the ad needs
     * an app download, the SDK-wide popup switch is on and the AdContent's showDlPopup is 1;
     * otherwise it is the open list. The first view is the one registered with the SDK and
     * reported on exposure; an empty list would throw on get(0), but both callers pass at least
     * one view.
     */
    public static void adExposed(NativeResponse nativeResponse, List<View> the_views, ViewGroup viewGroup, AdContent adContent) {
        List<View> download = new ArrayList<>();
        List<View> open = new ArrayList<>();
        if (nativeResponse.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            download.addAll(the_views);
        } else {
            open.addAll(the_views);
        }

        View clickView = the_views.get(0);
        nativeResponse.registerViewForInteraction(clickView, download, open, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, viewGroup, clickView);
            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Valid while the time since loadAdTime (set by the base class) is below
        // BDUtils.getValidTime().
        return System.currentTimeMillis() - loadAdTime < BDUtils.getValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        int width = nativeAd.getMainPicWidth();
        int height = nativeAd.getMainPicHeight();
        // Vertical only when strictly taller than wide, so a square or 0x0 picture counts as
        // horizontal.
        return width < height;
    }

    @Override
    public void pause() {

    }

    @Override
    public void registerViewForInteraction(View button, View splash_ad_logo, View sdk_logo, View[] other, YYInteractionListener interactionListener) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup splashContainer) {

    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        int width = nativeAd.getMainPicWidth();
        int height = nativeAd.getMainPicHeight();
        // Size type 2 marks a portrait picture and 1 anything else, using the same strict
        // comparison as isVerticalAd.
        if (width < height) {
            adContent.setSizeType(2);
        } else {
            adContent.setSizeType(1);
        }
        FeedNativeView feedNativeView = new FeedNativeView(context);
        // The casts here and below require the response to be an XAdNativeResponse; any other
        // implementation throws ClassCastException.
        feedNativeView.setAdData((XAdNativeResponse) nativeAd);
        String title = "";
        // The SDK title becomes the description, and the title follows the same brand-name
        // fallback as getTitle.
        String desc = nativeAd.getTitle();
        AdNativeNotifier adNotifier;

        String brandName = nativeAd.getBrandName();
        if (TextUtils.isEmpty(brandName) || brandName.equals("精选推荐")) {
            String des = nativeAd.getDesc();
            if (TextUtils.isEmpty(des)) {
                des = "精选推荐";
            }
            title = des;
        } else {
            title = brandName;
        }
        // When the SDK gives no button text, one of two fixed labels is chosen by whether the ad
        // needs an app download.
        String actionBut = nativeAd.getActButtonString();
        if (TextUtils.isEmpty(actionBut)) {
            if (nativeAd.isNeedDownloadApp()) {
                actionBut = "立即下载";
            } else {
                actionBut = "查看详情";
            }
        }
        adContent.isDownLoadAd = nativeAd.isNeedDownloadApp();
        adContent.adTitle = title;
        adContent.adDesc = desc;
        // The app name is filled only for download ads; other ads get an empty string.
        adContent.adAppName = nativeAd.isNeedDownloadApp() ? title : "";
        adContent.adMaterialUrl = nativeAd.getImageUrl();

        // 判断是否具有widget按钮和widget标签
        if (!TextUtils.isEmpty(((XAdNativeResponse) nativeAd).getMarketingICONUrl()) &&
                !TextUtils.isEmpty(((XAdNativeResponse) nativeAd).getMarketingDesc())) {
            // isWidget is 1 only when both the marketing icon URL and the marketing description
            // are non-empty.
            adContent.isWidget = 1;
        } else {
            adContent.isWidget = 0;
        }
        // Lets the rendering side report views after layout. AdShowed registers the single shown
        // view through adExposed, and bindViewsToNative(View[]) applies the same depth-user
        // selection. AdShowedAgain only records an SDK impression on the view, without registering
        // listeners again.
        adNotifier = new AdNativeNotifier() {

            @Override
            public void AdShowed(View responseAdView) {
                List<View> the_views = new ArrayList<>();
                the_views.add(responseAdView);
                adExposed(nativeAd, the_views, viewGroup, adContent);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                bindViewToNative(adContent, nativeAd, viewGroup, views);
            }

            @Override
            public void AdShowedAgain(View responseAdView) {
                nativeAd.recordImpression(responseAdView);
            }

            @Override
            public void startVideo() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void release() {

            }
        };


        View[] views = null;
        // Only NORMAL and VIDEO materials are rendered; any other type leaves views null, so the
        // final bindViewToNative registers nothing.
        if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.NORMAL)) {
            AdResponse adResponse = new AdResponse(title, desc, actionBut, nativeAd.getIconUrl(), nativeAd.getImageUrl(), adNotifier);
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            adResponse.setAdContent(adContent);

            if (nativeAd.getAdActionType() == 2) {
                // 1：浏览类 2：应用下载类
                YYAdAppInfo appInfo = new YYAdAppInfo(
                        adContent.getCp(),
                        nativeAd.getBrandName(),
                        nativeAd.getPublisher(),
                        nativeAd.getAppPermissionLink(),
                        nativeAd.getAppPrivacyLink(),
                        nativeAd.getAppVersion()
                );
                adResponse.setAdAppInfo(appInfo);
            }
            if (nativeAd.getMainPicHeight() > nativeAd.getMainPicWidth()) {
                adContent.setSizeType(2);
            }

            adResponse.nativeResponse = nativeAd;
            YYSingleNativeView adView = createNativeView(context);
            adResponse.adView = adView;
            // adShowPre lays out the response in viewGroup and returns the views to register for
            // interaction.
            views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
        } else if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            // The video view has its progress bar hidden, is muted and clickable, and starts
            // playing only on Wi-Fi. It shows the download frame only under the same three-part
            // condition adExposed uses.
            FeedPortraitVideoView feedPortraitVideoView = new FeedPortraitVideoView(context);

            feedPortraitVideoView.setShowProgress(false);
            feedPortraitVideoView.setProgressBackgroundColor(Color.BLACK);
            feedPortraitVideoView.setProgressBarColor(Color.WHITE);
            feedPortraitVideoView.setProgressHeightInDp(1);
            feedPortraitVideoView.setAdData((XAdNativeResponse) nativeAd);
            feedPortraitVideoView.setCanClickVideo(true);
            if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                feedPortraitVideoView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
            } else {
                feedPortraitVideoView.setUseDownloadFrame(false);
            }
            feedPortraitVideoView.setVideoMute(true);
            if (NetworkUtils.isWifiConnected()) {
                feedPortraitVideoView.play();
            }

            AdResponse adResponse = new AdResponse(title, desc, actionBut, nativeAd.getIconUrl(), feedPortraitVideoView, adNotifier);
            adResponse.setAdContent(adContent);
            if (nativeAd.getAdActionType() == 2) {
                // 1：浏览类 2：应用下载类
                YYAdAppInfo appInfo = new YYAdAppInfo(
                        adContent.getCp(),
                        nativeAd.getBrandName(),
                        nativeAd.getPublisher(),
                        nativeAd.getAppPermissionLink(),
                        nativeAd.getAppPrivacyLink(),
                        nativeAd.getAppVersion()
                );
                adResponse.setAdAppInfo(appInfo);
            }

            adResponse.nativeResponse = nativeAd;
            YYSingleNativeView adView = createNativeView(context);
            adResponse.adView = adView;
            views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
        }
        // Runs for both branches, so image and video ads are registered the same way.
        bindViewToNative(adContent, nativeAd, viewGroup, views);
    }


    @Override
    public View getView(Context context) {
        // Builds the same configured video view as showAd's video branch, whatever the material
        // type, and registers nothing for exposure or clicks.
        FeedPortraitVideoView feedPortraitVideoView = new FeedPortraitVideoView(context);

        feedPortraitVideoView.setShowProgress(false);
        feedPortraitVideoView.setProgressBackgroundColor(Color.BLACK);
        feedPortraitVideoView.setProgressBarColor(Color.WHITE);
        feedPortraitVideoView.setProgressHeightInDp(1);
        feedPortraitVideoView.setAdData((XAdNativeResponse) nativeAd);
        feedPortraitVideoView.setCanClickVideo(true);
        if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            feedPortraitVideoView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
        } else {
            feedPortraitVideoView.setUseDownloadFrame(false);
        }
        feedPortraitVideoView.setVideoMute(true);
        if (NetworkUtils.isWifiConnected()) {
            feedPortraitVideoView.play();
        }
        return feedPortraitVideoView;
    }

    @Override
    public void willShow() {

    }
}
