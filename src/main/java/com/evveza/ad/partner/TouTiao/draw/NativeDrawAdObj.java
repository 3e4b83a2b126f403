/*
 * Wraps one draw-feed ad as a YYNativeAdObjOld so it can be pooled or shown. showAd copies the
 * ad's metadata into the shared AdContent and attaches download and video listeners. It then
 * renders through AdEventEngine.adShowPre with an AdResponse and registers the returned views for
 * click and impression reporting. The notifier handed to the renderer can call the same binding
 * step with views it supplies. Both showAd and render write adContent.adType, and render runs
 * second, so its value is the one that remains.
 */
package com.evveza.ad.partner.TouTiao.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeDrawAdObj extends YYNativeAdObjOld<TTDrawFeedAd> {

    public NativeDrawAdObj(TTDrawFeedAd nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    /**
     * Registers views with the SDK so that clicks and impressions reach AdEventEngine. A null or
     * empty array registers nothing. views[0] is cast to ViewGroup, so it must be one. For
     * example, with views [a, b, c], a depth user gets click view [a] and creative views [a, b,
     * c]. Any other user gets [c] for both lists.
     */
    private void bindViewToNative(AdContent adContent, TTDrawFeedAd nativeAdData, final View[] views) {
        if (views != null && views.length > 0) {
            List<View> clsViews = new ArrayList<>();
            if (adContent.isDepthUser()) {
                clsViews.add(views[0]);
            } else {
                clsViews.add(views[views.length - 1]);
            }

            List<View> creativeViewList = new ArrayList<>();
            if (adContent.isDepthUser()) {
                creativeViewList.addAll(Arrays.asList(views));
            } else {
                creativeViewList.add(views[views.length - 1]);
            }

                // Both normal and creative clicks report adClicked, and onAdShow reports an
                // impression with null extras.
                nativeAdData.registerViewForInteraction((ViewGroup) views[0], clsViews, creativeViewList,null, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd mAppAd) {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdShow(TTNativeAd mAppAd) {
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }
                });
        }
    }

    @NonNull
    private AdNativeNotifier createNotifier() {
        return new AdNativeNotifier() {
            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                bindViewToNative(adContent, nativeAd, views);
            }

            @Override
            public void startVideo() {
            }

            @Override
            public void AdShowed(View adView) {

            }

            @Override
            public void AdShowedAgain(View adView) {

            }

            @Override
            public void release() {

            }

            @Override
            public void resume() {

            }
        };
    }

    /**
     * Chooses between a video and an image response from the ad's image mode, sets adType to
     * match, and returns the views that AdEventEngine produces for showing.
     */
    private View[] render(@NonNull ViewGroup container, @NonNull AdNativeNotifier notifier) {
        AdResponse adResponse;
        if (nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO
                || nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            View videoView = nativeAd.getAdView();
            // For site id 5, a video-mode ad whose style is exactly "image" is shown as an image
            // using the image URL. An empty or any other style keeps the video view.
            if (5 == adContent.getSiteId()){
                if (TextUtils.isEmpty(adContent.getStyle()) || !adContent.getStyle().equals("image")){
                    adContent.adType = AdContent.AD_TYPE_VIDEO;
                    adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), videoView, notifier);
                }else {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
                }
            }else {
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), videoView, notifier);
            }
        } else {
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
        }

        // Compliance info is optional. When it is present, the same app-info fields that
        // getAppInfo builds are attached to the response.
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo != null) {
            YYAdAppInfo yyAdAppInfo = new YYAdAppInfo(adContent.getCp(),
                    complianceInfo.getAppName(), complianceInfo.getDeveloperName(),
                    complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(), complianceInfo.getAppVersion());
            adResponse.setAdAppInfo(yyAdAppInfo);
        }

        adResponse.setAdContent(adContent);
        // The native view comes from the container's context and is stored on the response before
        // adShowPre receives it.
        adResponse.adView = createNativeView(container.getContext());
        return AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);
    }

    public String getTitle() {
        return nativeAd.getTitle();
    }

    public String getDesc() {
        return nativeAd.getDescription();
    }

    public List<String> getImageUrls() {
        return TTUtils.imgUrls(nativeAd);
    }

    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void biddingSuccess(int winnerPrice, int bindingType) {

    }

    @Override
    public void biddingFail(int winnerPrice, int bindingType, String code) {

    }


    public String getIcon() {
        return TTUtils.iconUrl(nativeAd);
    }

    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public boolean isVerticalAd() {
        return nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VERTICAL_IMG
                || nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL;
    }

    @Override
    public void registerViewForInteraction(View container, View view, View creativeView, View[] views, YYInteractionListener interactionListener) {
    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - loadAdTime < TTUtils.nativeAdValidTime();
    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        if (nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VERTICAL_IMG || nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            // Vertical images and vertical videos set size type 2; otherwise the existing size
            // type is left unchanged.
            adContent.setSizeType(2);
        }
        adContent.isDownLoadAd = nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDescription();
        // The app name is filled from the title only for download ads and is empty for all others.
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = TTUtils.imgUrl(nativeAd);
        // This adType is provisional, because render sets it again and can turn a site-5 video
        // into an image.
        adContent.adType = (nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO || nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL ? AdContent.AD_TYPE_VIDEO : AdContent.AD_TYPE_IMAGE);
        final AdNativeNotifier notifier = createNotifier();

        bindDownloadListener();
        bindDrawVideoListener();

        View[] views = render(container, notifier);
        bindViewToNative(adContent, nativeAd, views);
    }

    private void bindDrawVideoListener() {
        // Only onClick reports a click; retry clicks are ignored.
        nativeAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClickRetry() {
            }

            @Override
            public void onClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });
    }

    private void bindDownloadListener() {
        // The one-element array lets the anonymous listener change the flag. Each showAd call
        // creates a new flag, so every call reports a download start at most once, on the first
        // onDownloadActive.
        final boolean[] isNeedReport = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
                    AdEventEngine.getInstance().adStartDownload(adContent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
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
        });
    }

    @Override
    public View getView(Context context) {
        // Returns the SDK's own ad view directly, without going through render or binding.
        return nativeAd.getAdView();
    }

    public void destroy() {
        // A second call does nothing, because nativeAd has already been set to null.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public YYAdAppInfo getAppInfo() {
        // Returns null once the ad has been destroyed, and also when the ad has no compliance
        // info.
        if (nativeAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo != null) {
            return new YYAdAppInfo(adContent.getCp(),
                    complianceInfo.getAppName(), complianceInfo.getDeveloperName(),
                    complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(), complianceInfo.getAppVersion());
        }
        return null;
    }
}
