/*
 * Wraps one SDK native ad so the app's native-ad base class can read its text, image and view,
 * show it in a container and report bidding results. showAd fills adContent with display text and
 * builds an AdResponse whose creative depends on the site and media mode. It passes that response
 * to AdEventEngine.adShowPre and registers the returned views through bindViewToNative, which
 * forwards clicks, shows and errors to the engine. The wrapped ad, adContent and loadAdTime come
 * from the base class, and isValid measures age against a KLUtils time window.
 */
package com.evveza.ad.partner.klevin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.ComplianceInfo;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.klevin.KLUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<NativeAd> {

    public NativeFeedAdObj(NativeAd obj, AdContent adContent, YYAdViewSingleFactory builder) {
        super(obj, adContent, builder);
    }

    @Override
    public String getTitle() {
        // A null or empty title falls back to a fixed default string, the same fallback showAd
        // writes into adContent, so both report the same title.
        return TextUtils.isEmpty(nativeAd.getTitle()) ? "精选推荐" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIcon();
    }

    @Override
    public List<String> getImageUrls() {
        // Only the first image in the SDK list is returned, as a new single-element list.
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(nativeAd.getImageList().get(0).getImageUrl());
        return imgUrls;
    }

    @Override
    public String buttonStr() {
        return nativeAd.getDownloadButtonLabel();
    }

    /**
     * Writes the display text into adContent and builds an AdResponse from the creative chosen by
     * site and media mode. It passes that to adShowPre, then registers the returned views. Any
     * exception is printed and reported as an ad error.
     */
    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        try {
            String title = nativeAd.getTitle();
            String desc = nativeAd.getDescription();
            if (TextUtils.isEmpty(title)) {
                title = "精选推荐";
            }
            String buttonStr = nativeAd.getDownloadButtonLabel();
            // The ad is always marked as a download ad, and the title also fills the app name.
            adContent.isDownLoadAd = true;
            adContent.adTitle = title;
            adContent.adDesc = desc;
            adContent.adAppName = title;
            // Of the notifier callbacks, only the View[] form of bindViewsToNative does work. It
            // calls the static bindViewToNative with this object's adContent and the captured
            // container, so views handed back later get the same tracking as those bound at the
            // end of showAd.
            AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
                @Override
                public void AdShowed(View view) {

                }

                @Override
                public void AdShowedAgain(View viewByType) {

                }

                @Override
                public void bindViewsToNative(View[] views) {
                    NativeFeedAdObj.bindViewToNative(context, NativeFeedAdObj.this.adContent, viewGroup, nativeAd, views);
                }

                @Override
                public void bindViewsToNative(AdShowPreRes res) {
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

            // Of the download callbacks, only the start of a download is forwarded, as
            // adStartDownload; pause, progress, finish, install and failure are ignored.
            nativeAd.setDownloadListener(new AppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadStart(long totalBytes, String url, String fileName) {
                    AdEventEngine.getInstance().adStartDownload(adContent);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String url, String fileName) {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String url, String fileName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String url, String fileName) {

                }

                @Override
                public void onInstalled(String url, String fileName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String url, String fileName) {

                }
            });
            // views stays null when a reader-page site gets a media mode other than the two
            // handled values; nothing is then built or shown, and bindViewToNative registers
            // nothing.
            View[] views = null;
            int siteId = adContent.getSiteId();
            // On the two reader-page sites the creative follows the media mode. For example, mode
            // 1002 with style "video" sets AD_TYPE_VIDEO and passes the SDK's ad view, the same
            // mode with style "image" passes the first image URL, and mode 1001 always passes the
            // image URL.
            if (siteId == AdSite.readPageBanner || siteId == AdSite.readPageScreen) {
                if (nativeAd.getMediaMode() == 1002) {
                    // A null or empty style takes the video branch, as does any style other than
                    // exactly "image".
                    if (!TextUtils.isEmpty(adContent.getStyle()) && adContent.getStyle().equals("image")) {
                        adContent.adType = AdContent.AD_TYPE_IMAGE;
                        AdResponse response = new AdResponse(title, desc, buttonStr, nativeAd.getIcon(), nativeAd.getImageList().get(0).getImageUrl(), adNativeNotifier, this.nativeAd);
                        response.setAdContent(adContent);
                        // getComplianceInfo is read without a null check here. A null result
                        // throws into the catch below, which reports an ad error.
                        response.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getTitle(), nativeAd.getComplianceInfo().getDeveloperName(), nativeAd.getComplianceInfo().getPermissionUrl(), nativeAd.getComplianceInfo().getPrivacyUrl(), nativeAd.getComplianceInfo().getAppVersion()));
                        // Each branch attaches a fresh native view from createNativeView, and
                        // adShowPre returns the views that are then registered for interaction.
                        response.adView = createNativeView(context);
                        views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, response);
                    } else {
                        adContent.adType = AdContent.AD_TYPE_VIDEO;
                        AdResponse response = new AdResponse(title, desc, buttonStr, nativeAd.getIcon(), nativeAd.getAdView(), adNativeNotifier, this.nativeAd);
                        response.setAdContent(adContent);
                        response.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getTitle(), nativeAd.getComplianceInfo().getDeveloperName(), nativeAd.getComplianceInfo().getPermissionUrl(), nativeAd.getComplianceInfo().getPrivacyUrl(), nativeAd.getComplianceInfo().getAppVersion()));
                        response.adView = createNativeView(context);
                        views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, response);
                    }
                } else if (nativeAd.getMediaMode() == 1001) {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    AdResponse response = new AdResponse(title, desc, buttonStr, nativeAd.getIcon(), nativeAd.getImageList().get(0).getImageUrl(), adNativeNotifier, this.nativeAd);
                    response.setAdContent(adContent);
                    response.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getTitle(), nativeAd.getComplianceInfo().getDeveloperName(), nativeAd.getComplianceInfo().getPermissionUrl(), nativeAd.getComplianceInfo().getPrivacyUrl(), nativeAd.getComplianceInfo().getAppVersion()));
                    response.adView = createNativeView(context);
                    views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, response);
                }
            } else {
                // Sites other than the reader pages always use the SDK's ad view and leave adType
                // as it was already set on adContent.
                AdResponse response = new AdResponse(title, desc, buttonStr, nativeAd.getIcon(), nativeAd.getAdView(), adNativeNotifier, this.nativeAd);
                response.setAdContent(adContent);
                response.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getTitle(), nativeAd.getComplianceInfo().getDeveloperName(), nativeAd.getComplianceInfo().getPermissionUrl(), nativeAd.getComplianceInfo().getPrivacyUrl(), nativeAd.getComplianceInfo().getAppVersion()));
                response.adView = createNativeView(context);
                views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, response);
            }
            // Binding runs after adShowPre so it registers exactly the views that call returned.
            bindViewToNative(context, adContent, viewGroup, nativeAd, views);
        } catch (Exception e) {
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Null or empty views register nothing. Otherwise the same list is passed for both view-list
     * parameters. Both a normal click and a detail click report adClicked, a show reports adShow
     * with null extras, and an SDK error reports loadAdError.
     */
    public static void bindViewToNative(Context context, AdContent adContent, ViewGroup container, NativeAd nativeAd, View[] views) {
        if (views != null && views.length > 0) {
            List<View> list = Arrays.asList(views);
            nativeAd.registerAdInteractionViews(container, list, list, new NativeAd.AdInteractionListener() {
                @Override
                public void onAdClick(NativeAd adObj, View view) {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdShow(NativeAd adObj) {
                    AdEventEngine.getInstance().adShow(adContent, null, null);
                }

                @Override
                public void onAdError(NativeAd adObj, int code, String errorMsg) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, errorMsg);
                }

                @Override
                public void onDetailClick(NativeAd adObj, View view) {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdDetailClosed(NativeAd adObj, int isAutoJump) {

                }
            });
        }
    }

    @Override
    public View getView(Context context) {
        // Returns the SDK-rendered view, the same view showAd passes for video and non-reader
        // creatives.
        return nativeAd.getAdView();
    }

    @Override
    public boolean isVerticalAd() {
        // Vertical only when width is strictly less than height, so a square 720x720 view counts
        // as not vertical.
        return nativeAd.getAdViewWidth() < nativeAd.getAdViewHeight();
    }

    @Override
    public boolean isValid() {
        // The comparison is strict: an ad whose age exactly equals the KLUtils window is already
        // invalid.
        return System.currentTimeMillis() - this.loadAdTime < KLUtils.nativeAdValidTime();
    }

    @Override
    public void screenSplashAdShow(ViewGroup adGroup) {

    }

    @Override
    public void registerViewForInteraction(View adContainer, View adTitle, View adDesc, View[] clickableViews, YYInteractionListener adInteractionListener) {
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingFail(int adx, int winAdx, String ecpm) {
        // Only winAdx 0 or 1 sends a loss notice, each with winner price 0 and its own fixed code;
        // any other winAdx sends nothing.
        if (winAdx == 0) {
            nativeAd.sendLossNotificationWithWinnerPrice(0,
                    2711, "2");
        } else if (winAdx == 1) {
            nativeAd.sendLossNotificationWithWinnerPrice(0,
                    2712, "2");
        }
    }

    @Override
    public void biddingSuccess(int ecpm, int adx) {
        // The ecpm passed in is sent unchanged as the win price.
        nativeAd.sendWinNotificationWithPrice(ecpm);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo adAppInfo = null;
        // When the SDK has no compliance info this returns null; otherwise the permission and
        // privacy URLs are set through setters after construction.
        ComplianceInfo info = nativeAd.getComplianceInfo();
        if (info != null) {
            adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getTitle(), info.getDeveloperName(), info.getAppVersion());
            adAppInfo.setPermissionsUrl(info.getPermissionUrl());
            adAppInfo.setPrivacyAgreement(info.getPrivacyUrl());
        }
        return adAppInfo;
    }
}
