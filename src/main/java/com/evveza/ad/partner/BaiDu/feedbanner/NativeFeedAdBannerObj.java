/*
 * Wraps a Baidu NativeResponse as the SDK's native ad object: it reports orientation, a time-based
 * validity window, text, image, icon and app info, and it renders the ad. showAd takes one of two
 * paths. Template ads wrap a FeedNativeView and register it directly. Other ads copy fields into
 * the shared AdContent, build an AdResponse chosen by material type and configured style, and hand
 * it to AdEventEngine.adShowPre, whose returned views bindViewToNative registers with the Baidu
 * response. The registered listeners forward click, exposure and first-download events to
 * AdEventEngine, and bidding outcomes are passed to the response as strings.
 */
package com.evveza.ad.partner.BaiDu.feedbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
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

public class NativeFeedAdBannerObj extends YYNativeAdObjOld<NativeResponse> {

    public NativeFeedAdBannerObj(NativeResponse nativeResponse, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeResponse, adContent, factory);
    }

    @Override
    public boolean isVerticalAd() {
        // Portrait only when the main picture is strictly taller than wide, so 720x1280 gives true
        // while a square 800x800 gives false.
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }

    @Override
    public boolean isValid() {
        // The ad stays valid while the time elapsed since the inherited loadAdTime is below
        // BDUtils.getValidTime(), both in milliseconds from currentTimeMillis.
        return System.currentTimeMillis() - loadAdTime < BDUtils.getValidTime();
    }

    @Override
    public String getTitle() {
        return nativeAd.getDesc();
    }

    @Override
    public String getDesc() {
        return nativeAd.getTitle();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // Always a one-element list; the image URL is added as returned, even if it is null.
        urls.add(nativeAd.getImageUrl());
        return urls;
    }

    @Override
    public String buttonStr() {
        return nativeAd.getActButtonString();
    }

    @Override
    public void registerViewForInteraction(View adView, View downloadButton, View infoButton, View[] views, YYInteractionListener adInteractionListener) {


    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only when the action type is 2; for any other type null is returned
        // and callers must handle it.
        if (nativeAd.getAdActionType() == 2) {
            return new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppPermissionLink(),
                    nativeAd.getAppPrivacyLink(),
                    nativeAd.getAppVersion());
        }
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        // A new FeedNativeView is created on every call, so repeated showAd calls never share a
        // view.
        FeedNativeView bdFeedNativeView = new FeedNativeView(context);
        bdFeedNativeView.setAdData((XAdNativeResponse) nativeAd);
        if (adContent.getType() == AdContent.AdTypeTemplate) {

            AdResponse adResponse = new AdResponse(bdFeedNativeView);
            adResponse.setAdContent(adContent);
            adResponse.adView = createNativeView(context);
            // In the template path the FeedNativeView itself is the only view registered below for
            // clicks.
            AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);

            List<View> downloadViews = new ArrayList<>();
            List<View> normalViews = new ArrayList<>();
            // A click goes to the download list only when all three hold: the app needs
            // downloading, the SDK popup is enabled, and showDlPopup equals 1; otherwise the view
            // is registered as a normal click view.
            if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                downloadViews.add(bdFeedNativeView);
            } else {
                normalViews.add(bdFeedNativeView);
            }
            nativeAd.registerViewForInteraction(bdFeedNativeView, downloadViews, normalViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    // Exposure is reported with the FeedNativeView as the shown view.
                    AdEventEngine.getInstance().adShow(adContent, container, bdFeedNativeView);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADExposureFailed(int reason) {

                }
            });
        } else {
            // clickViews stays null when no branch below builds a response, for example NORMAL
            // material with style "video", or material that is neither NORMAL nor VIDEO;
            // bindViewToNative then returns without registering anything.
            AdNativeNotifier eventNotifier = null;
            View[] clickViews = null;
            String adTitle = nativeAd.getTitle();
            String adDesc = nativeAd.getDesc();
            String button = nativeAd.getActButtonString();
            // An empty button text is replaced by one of two fixed labels, chosen by whether the
            // ad needs an app download.
            if (TextUtils.isEmpty(button)) {
                if (nativeAd.isNeedDownloadApp()) button  = "立即下载";
                else button  = "查看详情";
            }

            // These writes change the shared AdContent object, so the values remain visible to
            // anything else holding it.
            adContent.isDownLoadAd = nativeAd.isNeedDownloadApp();

            adContent.adTitle = adDesc;
            adContent.adDesc = adTitle;
            // The app name is filled only for download ads; other ads get an empty string, not
            // null.
            adContent.adAppName = nativeAd.isNeedDownloadApp() ? adDesc : "";
            adContent.adMaterialUrl = nativeAd.getImageUrl();

            AdResponse adResponse;
            // The notifier lets the rendered response re-bind its own views later through
            // bindViewToNative with the same AdContent, container and response.
            eventNotifier = new AdNativeNotifier() {
                @Override
                public void startVideo() {

                }

                @Override
                public void resume() {

                }

                @Override
                public void release() {

                }

                @Override
                public void bindViewsToNative(View[] views) {

                    bindViewToNative(adContent, container, nativeAd, views);
                }

                @Override
                public void bindViewsToNative(AdShowPreRes views) {

                }

                @Override
                public void AdShowed(View view) {

                }

                @Override
                public void AdShowedAgain(View view) {

                }
            };
            // For NORMAL material a response is built only when the style is empty or exactly
            // "image".
            if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.NORMAL)) {//不是视频
                if (TextUtils.isEmpty(this.adContent.getStyle()) || this.adContent.getStyle().equals("image")) {
                    adResponse = new AdResponse(adDesc, adTitle, button, nativeAd.getIconUrl(), nativeAd.getImageUrl(), eventNotifier);
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    if (nativeAd.getAdActionType() == 2) {
                        adResponse.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppPermissionLink(),
                                nativeAd.getAppPrivacyLink(),
                                nativeAd.getAppVersion()));
                    }
                    adResponse.setAdContent(adContent);
                    adResponse.adView = createNativeView(context);
                    clickViews = AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);
                }
            } else if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {//视频
                // For VIDEO material the style "image" shows the static image, an empty style or
                // "video" renders a playable XNativeView, and any other style builds nothing.
                if ("image".equals(adContent.getStyle())) {
                    adResponse = new AdResponse(adDesc, adTitle, button, nativeAd.getIconUrl(), nativeAd.getImageUrl(), eventNotifier);
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    if (nativeAd.getAdActionType() == 2) {
                        adResponse.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppPermissionLink(),
                                nativeAd.getAppPrivacyLink(),
                                nativeAd.getAppVersion()));
                    }
                    adResponse.setAdContent(adContent);
                    adResponse.adView = createNativeView(context);
                    clickViews = AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);

                } else if (TextUtils.isEmpty(this.adContent.getStyle()) || adContent.getStyle().equals("video")) {
                    adContent.adType = AdContent.AD_TYPE_VIDEO;
                    XNativeView nativeView = new XNativeView(context);
                    nativeView.setNativeItem(nativeAd);
                    nativeView.setBackgroundColor(16777215);
                    nativeView.render();

                    // The download frame is turned on only under the same three conditions that
                    // route clicks to the download list.
                    if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                        nativeView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
                    } else {
                        nativeView.setUseDownloadFrame(false);
                    }
                    adResponse = new AdResponse(adDesc, adTitle, button, nativeAd.getIconUrl(), nativeView, eventNotifier);
                    if (nativeAd.getAdActionType() == 2) {
                        adResponse.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppPermissionLink(),
                                nativeAd.getAppPrivacyLink(),
                                nativeAd.getAppVersion()));
                    }

                    adResponse.setAdContent(adContent);
                    adResponse.adView = createNativeView(context);
                    clickViews = AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);

                }
            }

            // Of the download-window events, only the window closing is reported, through
            // adCloseDownloadDialog.
            nativeAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void adDownloadWindowShow() {
                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void adDownloadWindowClose() {
                    AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
                }

                @Override
                public void onADPrivacyClick() {

                }
            });
            // The views returned by adShowPre are registered here; a null array means no response
            // was built and nothing is registered.
            bindViewToNative(adContent, container, nativeAd, clickViews);
        }
    }

    @Override
    public void willShow() {

    }

    @Override
    public View getView(Context context) {
        XNativeView xNativeView = new XNativeView(context);
        xNativeView.setNativeItem(nativeAd);
        xNativeView.setBackgroundColor(16777215);
        xNativeView.render();
        if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            xNativeView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
        } else {
            xNativeView.setUseDownloadFrame(false);
        }
        return xNativeView;
    }

    @Override
    public void biddingSuccess(int ecpm, int second) {
        // The ecpm is passed as its decimal string, for example 150 becomes "150".
        nativeAd.biddingSuccess(String.valueOf(ecpm));
    }

    @Override
    public void biddingFail(int ecpm, int reason, String winId) {
        // Only reasons 0 and 1 map to a code sent to the response; any other reason sends nothing.
        if (reason == 0) {
            nativeAd.biddingFail("203");
        } else if (reason == 1) {
            nativeAd.biddingFail("900");
        }
    }

    /**
     * Registers the given click views with the Baidu response and forwards its click, exposure and
     * download-status callbacks to AdEventEngine; clickViews[0] serves as the container view.
     */
    public static void bindViewToNative(AdContent adContent, ViewGroup container, NativeResponse ad, View[] clickViews) {
        // A null array returns at once, and an empty array skips everything below.
        if (clickViews == null) return;

        if (clickViews.length > 0) {
            List<View> clickableViews = new ArrayList<>();
            // Depth users get every view clickable, while others get only the last one; with views
            // [a, b, c], a non-depth user gets only c.
            if (adContent.isDepthUser()) {//整个
                clickableViews.addAll(Arrays.asList(clickViews));
            } else {// only the last view is clickable
                clickableViews.add(clickViews[clickViews.length - 1]);
            }

            List<View> downloadViews = new ArrayList<>();
            List<View> normalViews = new ArrayList<>();
            if (ad.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                downloadViews.addAll(clickableViews);
            } else {
                normalViews.addAll(clickableViews);
            }

            // A one-element array lets the anonymous listener change the flag, so adStartDownload
            // is reported at most once per binding.
            final boolean[] isNeedReport = new boolean[]{true};
            ad.registerViewForInteraction(clickViews[0], downloadViews, normalViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdClick() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onADExposed() {
                    // Exposure is reported against the first view, the same one registered as the
                    // container.
                    AdEventEngine.getInstance().adShow(adContent, container, clickViews[0]);
                }

                @Override
                public void onADStatusChanged() {
                    // Download start is reported only for action types 2 or 3 once the download
                    // status becomes positive.
                    if (ad.getAdActionType() == 2 || ad.getAdActionType() == 3) {
                        if (ad.getDownloadStatus() > 0 && isNeedReport[0]) {
                            isNeedReport[0] = false;
                            AdEventEngine.getInstance().adStartDownload(adContent);
                        }
                    }
                }

                @Override
                public void onADExposureFailed(int reason) {

                }
            });
        }
    }

}
