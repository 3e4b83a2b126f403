/*
 * Wraps one NativeResponse as a YYNativeAdObjOld so the ad engine can bid on it, render it and
 * track it. For template slots, showAd hands a FeedNativeView straight to AdEventEngine. For other
 * slots, it first fills AdContent fields and an AdResponse from the response, and adShowPre
 * returns the click views, which are then bound back to the response. Exposure, click and
 * download-start events from the response's listener all reach AdEventEngine through adExposed.
 * Bidding results are passed on to the response, and isValid ages the object from loadAdTime.
 */
package com.evveza.ad.partner.BaiDu.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.blankj.utilcode.util.NetworkUtils;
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

public class NativeFeedAdObj extends YYNativeAdObjOld<NativeResponse> {
    public NativeFeedAdObj(NativeResponse nativeAd, AdContent adContent, YYAdViewSingleFactory adViewFactory) {
        super(nativeAd, adContent, adViewFactory);
    }

    /**
     * Reason 0 and reason 1 each map to a fixed code string passed to the response. Any other
     * reason sends nothing, and secondPrice and adId are not used.
     */
    @Override
    public void biddingFail(int secondPrice, int reason, String adId) {
        if (reason == 0) {
            nativeAd.biddingFail("203");
        } else if (reason == 1) {
            nativeAd.biddingFail("900");
        }
    }

    @Override
    public void biddingSuccess(int ecpm, int secondPrice) {
        // The winning ecpm is sent as its decimal text, so 150 becomes "150".
        nativeAd.biddingSuccess(String.valueOf(ecpm));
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
    public void willShow() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public String buttonStr() {
        // When the response has no button text, a fixed label is chosen by whether the ad needs an
        // app download.
        String ret = nativeAd.getActButtonString();
        if (TextUtils.isEmpty(ret)) {
            if (nativeAd.isNeedDownloadApp()) {
                ret = "立即下载";
            } else {
                ret = "查看详情";
            }
        }
        return ret;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only when the action type is 2; callers get null for every other type.
        if (nativeAd.getAdActionType() == 2) {
            YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(),
                    nativeAd.getAppVersion());
            adAppInfo.setPermissionsUrl(nativeAd.getAppPermissionLink());
            adAppInfo.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
            return adAppInfo;
        } else {
            return null;
        }
    }


    /**
     * The click views go either to the creative list, when a download ad may show the download
     * popup, or to the plain clickable list. The first view is the registration anchor, so
     * clickViews must hold at least one view or get(0) throws.
     */
    public static void adExposed(NativeResponse nativeResponse, List<View> clickViews, ViewGroup viewGroup, final AdContent adContent) {
        ArrayList<View> creativeViewList = new ArrayList<>();
        ArrayList<View> clickableViews = new ArrayList<>();
        // download start is reported only once per registration
        final boolean[] needReportDownload = {true};
        if (nativeResponse.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            creativeViewList.addAll(clickViews);
        } else {
            clickableViews.addAll(clickViews);
        }
        nativeResponse.registerViewForInteraction(clickViews.get(0), creativeViewList, clickableViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdUnionClick() {
                    }

                    @Override
                    public void onADStatusChanged() {
                        // Download start is reported only for action types 2 or 3 once the
                        // download status goes above 0, and only the first such status change
                        // counts.
                        if ((nativeResponse.getAdActionType() == 2 || nativeResponse.getAdActionType() == 3) && nativeResponse.getDownloadStatus() > 0 && needReportDownload[0]) {
                            needReportDownload[0] = false;

                            AdEventEngine.getInstance().adStartDownload(adContent);
                        }
                    }

                    @Override
                    public void onADExposureFailed(int reason) {

                    }

                    @Override
                    public void onADExposed() {
                        // Exposure is reported with the first click view as the shown view.
                        AdEventEngine.getInstance().adShow(adContent, viewGroup, clickViews.get(0));
                    }

                    @Override
                    public void onAdClick() {
                        AdEventEngine.getInstance().adClicked(adContent);

                    }
                });
    }

    /**
     * A null or empty array returns without registering, so no exposure or click is tracked. Depth
     * users register every view; others register only the last one, so with views [title, image,
     * button] only the button is registered.
     */
    private static void bindViewToNative(NativeResponse nativeResponse, final AdContent adContent, ViewGroup viewGroup, View[] clickView) {
        if (clickView == null || clickView.length <= 0) {
            return;
        }
        List<View> clickList = new ArrayList<>();
        if (adContent.isDepthUser()) {
            clickList.addAll(Arrays.asList(clickView));
        } else {
            clickList.add(clickView[clickView.length - 1]);
        }
        adExposed(nativeResponse, clickList, viewGroup, adContent);
    }




    @Override
    public void registerViewForInteraction(View listenerView, View hazyView, View interactiveView, View[] clickView, final YYInteractionListener listener) {

    }
    @Override
    public void showAd(Context context,  ViewGroup viewGroup) {
        // The two-argument form always renders the single-image layout.
        showAd(context, viewGroup, false);
    }
    public void showAd(Context context,  ViewGroup viewGroup, boolean threeImage) {
        FeedNativeView feedNativeView = new FeedNativeView(context);
        // The cast requires the wrapped response to be an XAdNativeResponse, or it throws
        // ClassCastException.
        feedNativeView.setAdData((XAdNativeResponse) nativeAd);
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            AdResponse adRes = new AdResponse(feedNativeView);
            adRes.setAdContent(adContent);
            adRes.adView = createNativeView(context);
            AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adRes);
            List<View> list = new ArrayList<>();
            list.add(feedNativeView);
            // In template mode, the FeedNativeView itself is the registered view for exposure and
            // clicks.
            adExposed(nativeAd, list, viewGroup, adContent);
        } else {

            String title = nativeAd.getTitle();
            // The title falls back from brand name to description to a fixed placeholder, and a
            // brand equal to the placeholder also falls through. For example, an empty brand with
            // description "X" gives "X", and both empty give the placeholder. getTitle uses the
            // same rule.
            String desc = nativeAd.getBrandName();
            if (TextUtils.isEmpty(desc) || desc.equals("精选推荐")) {
                desc = nativeAd.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    desc = "精选推荐";
                }
            }
            String actionString = nativeAd.getActButtonString();
            if (TextUtils.isEmpty(actionString)) {
                if (nativeAd.isNeedDownloadApp()) {
                    actionString = "立即下载";
                } else {
                    actionString = "查看详情";
                }
            }

            // These AdContent fields are set before adShowPre so the engine can read them while
            // building the view.
            adContent.isDownLoadAd = nativeAd.isNeedDownloadApp();
            adContent.adTitle = desc;
            adContent.adDesc = title;
            adContent.adAppName = nativeAd.isNeedDownloadApp() ? desc : "";
            adContent.adMaterialUrl = nativeAd.getImageUrl();
            // The widget flag is 1 only when both the marketing icon URL and the marketing
            // description are non-empty.
            if (TextUtils.isEmpty(((XAdNativeResponse) nativeAd).getMarketingICONUrl()) || TextUtils.isEmpty(((XAdNativeResponse) nativeAd).getMarketingDesc())) {
                adContent.isWidget = 0;
            } else {
                adContent.isWidget = 1;
            }

            // The engine calls back into this notifier. The View[] binding registers the views it
            // passes, AdShowed registers one view, and AdShowedAgain records another impression on
            // the given container.
            AdNativeNotifier notifier = new AdNativeNotifier() {
                @Override
                public void bindViewsToNative(View[] clickView) {
                    bindViewToNative(nativeAd, adContent, viewGroup, clickView);
                }

                @Override
                public void bindViewsToNative(AdShowPreRes response) {

                }

                @Override
                public void AdShowed(View clicks) {
                    List<View> clickList = new ArrayList<>();
                    clickList.add(clicks);
                    adExposed(nativeAd, clickList, viewGroup, adContent);
                }

                @Override
                public void AdShowedAgain(View container) {
                    nativeAd.recordImpression(container);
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

            // preView stays null when the material type is neither NORMAL nor VIDEO; adShowPre is
            // then never called and bindViewToNative returns without binding.
            View[] preView = null;

            if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.NORMAL)) {
                AdResponse adRes;
                // The three-image layout also passes the response's multi-picture URLs.
                if (!threeImage){
                    adRes = new AdResponse(desc, title, actionString, nativeAd.getIconUrl(), nativeAd.getImageUrl(), notifier);
                }else {
                    adRes = new AdResponse(desc, title, actionString, nativeAd.getIconUrl(),  nativeAd.getImageUrl(), nativeAd.getMultiPicUrls(), notifier);
                }
                if (nativeAd.getAdActionType() == 2) {
                    YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(),
                            nativeAd.getAppPermissionLink(), nativeAd.getAppPrivacyLink(), nativeAd.getAppVersion());
                    adRes.setAdAppInfo(adAppInfo);
                }
                // Only a main picture that is strictly taller than it is wide sets size type 2.
                if (nativeAd.getMainPicHeight() > nativeAd.getMainPicWidth()) {
                    adContent.setSizeType(2);
                }
                adContent.adType = AdContent.AD_TYPE_IMAGE;
                adRes.setAdContent(adContent);
                adRes.nativeResponse = nativeAd;
                adRes.adView = createNativeView(context);
                preView = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adRes);
            } else if (nativeAd.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                XNativeView nativeView = new XNativeView(context);
                nativeView.setNativeItem(nativeAd);
                nativeView.setBackgroundColor(0x00ffffff);
                nativeView.setVideoMute(true); //是否静音 true:静音 false 非静音

                nativeView.setClickable(false);

                // The download frame is used under the same three conditions that route views to
                // the creative list in adExposed.
                if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                    nativeView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
                } else {
                    nativeView.setUseDownloadFrame(false);
                }

                nativeView.render();
                // Off Wi-Fi, the video is paused right after render.
                if (!NetworkUtils.isWifiConnected()) {
                    nativeView.pause();
                }
                AdResponse adRes = new AdResponse(desc, title, actionString, nativeAd.getIconUrl(), nativeView, notifier);
                if (nativeAd.getAdActionType() == 2) {
                    YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(),
                            nativeAd.getAppPermissionLink(), nativeAd.getAppPrivacyLink(), nativeAd.getAppVersion());
                    adRes.setAdAppInfo(adAppInfo);
                }

                adRes.setAdContent(adContent);
                adRes.nativeResponse = nativeAd;
                adRes.adView = createNativeView(context);
                preView = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adRes);

            }

            // The listener is set before binding, and only closing the download window is
            // reported.
            nativeAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void adDownloadWindowClose() {
                    AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void onADPrivacyClick() {

                }
            });
            // Binds the views returned by adShowPre, so registration happens after the engine has
            // built them.
            bindViewToNative(nativeAd, adContent, viewGroup, preView);
        }
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getDesc() {
        return nativeAd.getTitle();
    }


    @Override
    public String getTitle() {
        String title = nativeAd.getBrandName();
        if (TextUtils.isEmpty(title) || title.equals("精选推荐")) {
            title = nativeAd.getDesc();
            if (TextUtils.isEmpty(title)) {
                title = "精选推荐";
            }
        }
        return title;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        list.add(nativeAd.getImageUrl());
        return list;
    }

    @Override
    public boolean isValid() {
        // The age is now minus loadAdTime in milliseconds, compared with BDUtils.getValidTime. For
        // example, loaded at 1,000,000 and checked at 1,500,000 gives an age of 500,000, which is
        // valid only if the valid time is above that.
        return System.currentTimeMillis() - loadAdTime < BDUtils.getValidTime();
    }

    @Override
    public View getView(Context context) {
        // Each call builds a new XNativeView with the same setup as the video branch of showAd,
        // but registers no interaction listener.
        XNativeView nativeView = new XNativeView(context);
        nativeView.setNativeItem(nativeAd);
        nativeView.setBackgroundColor(0x00ffffff);
        nativeView.setVideoMute(true); //是否静音 true:静音 false 非静音

        nativeView.setClickable(false);

        if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            nativeView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
        } else {
            nativeView.setUseDownloadFrame(false);
        }

        nativeView.render();
        if (!NetworkUtils.isWifiConnected()) {
            nativeView.pause();
        }
        return nativeView;
    }

    @Override
    public boolean isVerticalAd() {
        // Only strictly taller pictures count as vertical; a square picture does not.
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }
}
