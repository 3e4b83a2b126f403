/*
 * Wraps a Kuaishou KsNativeAd as an engine native ad object. It reports bidding results back to
 * the SDK, exposes its text, icon, images and app info, and renders it in showAd. showAd first
 * copies title, description, app name and icon URL into the AdContent. It then picks video or
 * image material from the ad's material type and the site, builds an AdResponse and passes it to
 * AdEventEngine.adShowPre. The views that call returns are registered with the SDK for clicks and
 * impressions through bindViewToNative. Many lifecycle hooks are empty, so pausing, resuming and
 * destroying are left to the SDK views.
 */
package com.evveza.ad.partner.kuaishou;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.kuaishou.KSUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * nativeAd, adContent, ecpmLevel and loadAdTime come from the YYNativeAdObjOld base class.
 */
public class NativeFeedAdObj extends YYNativeAdObjOld<KsNativeAd> {

    public NativeFeedAdObj(KsNativeAd nativeAd, AdContent adContent, YYAdViewSingleFactory adByCode) {
        super(nativeAd, adContent, adByCode);
    }


    @Override
    public void biddingSuccess(int ecpm, int highEcpm) {
        // The bid is taken from the ecpmLevel field, which NativeFeedAd sets from getECPM for
        // pooled ads. The ecpm and highEcpm arguments are not used.
        nativeAd.setBidEcpm(ecpmLevel);
    }

    @Override
    public void biddingFail(int winEcpm, int ecpmLevel, String adNetworkName) {
        // Only the winning eCPM is filled into the failure reason. The other arguments are not
        // passed on.
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = winEcpm;
        nativeAd.reportAdExposureFailed(2, failedReason);
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public View getView(Context context) {

        // Sound is off and dataFlowAutoStart is disabled, the same settings used for the video
        // views in showAd.
        return nativeAd.getVideoView(context, new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());
    }

    @Override
    public void willShow() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // The ad stays valid while fewer milliseconds than KSUtils.nativeAdValidTime() have passed
        // since loadAdTime. For example, with a window of 1,800,000 ms, an ad loaded 1,900,000 ms
        // ago is invalid.
        return System.currentTimeMillis() - loadAdTime < KSUtils.nativeAdValidTime();
    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public boolean isVerticalAd() {
        // Uses the video dimensions, so a square video or an image ad with zero-size video counts
        // as not vertical.
        if (nativeAd.getVideoWidth() < nativeAd.getVideoHeight()){
            return true;
        }
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void showAd(final Context context, final ViewGroup viewGroup) {
        try {
            // The notifier travels inside the AdResponse. When the engine calls
            // bindViewsToNative(View[]), the views are bound through the same bindViewToNative
            // used at the end of this method.
            AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
                @Override
                public void bindViewsToNative(View[] views) {
                    bindViewToNative(adContent, nativeAd, views);
                }

                @Override
                public void bindViewsToNative(AdShowPreRes preRes) {

                }

                @Override
                public void AdShowed(View view) {

                }

                @Override
                public void AdShowedAgain(View view) {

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



            // Every ad is marked as a download ad, and both title and app name come from
            // getAppName.
            adContent.isDownLoadAd = true;
            adContent.adTitle = nativeAd.getAppName();
            adContent.adDesc = nativeAd.getAdDescription();
            adContent.adAppName = nativeAd.getAppName();
            adContent.adMaterialUrl = nativeAd.getAppIconUrl();

            // views stays null when no branch builds a response, for example an image ad with no
            // valid first image. The final bindViewToNative call then does nothing.
            View[] views = null;
            if (adContent.getSiteId() != AdSite.readPageBanner) {

                // material type 1: video, 2: image
                if (nativeAd.getMaterialType() == 1) {
                    adContent.adType = AdContent.AD_TYPE_VIDEO;
                    View videoView = nativeAd.getVideoView(context,
                            new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());
                    KsImage cover = nativeAd.getVideoCoverImage();
                    // A cover taller than it is wide marks the ad as size type 2. A missing cover
                    // leaves the size type as it was.
                    if(cover!=null && cover.getHeight() > cover.getWidth()) {
                        adContent.setSizeType(2);
                    }
                    AdResponse adResponse = new AdResponse(nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getActionDescription(),
                            nativeAd.getAppIconUrl(), videoView, adNativeNotifier);
                    adResponse.setAdContent(adContent);
                    YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(), nativeAd.getCorporationName(), nativeAd.getPermissionInfoUrl(), nativeAd.getAppPrivacyUrl(), nativeAd.getAppVersion());
                    adResponse.setAdAppInfo(appInfo);
                    // adView is set on the response before adShowPre, so the engine receives it
                    // together with the material.
                    adResponse.adView = createNativeView(context);

                    views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);

                } else if (nativeAd.getMaterialType() == 2) {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    List<KsImage> images = nativeAd.getImageList();
                    // Only the first image is used, and it must be present and valid.
                    if(images!=null && !nativeAd.getImageList().isEmpty()) {
                        KsImage image = nativeAd.getImageList().get(0);
                        if(image!=null && image.isValid()){
                            if(image.getHeight() > image.getWidth()) {
                                adContent.setSizeType(2);
                            }

                            AdResponse adResponse = new AdResponse(nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getActionDescription(),
                                    nativeAd.getAppIconUrl(), image.getImageUrl(), adNativeNotifier);
                            adResponse.setAdContent(adContent);
                            YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(), nativeAd.getCorporationName(), nativeAd.getPermissionInfoUrl(), nativeAd.getAppPrivacyUrl(), nativeAd.getAppVersion());
                            adResponse.setAdAppInfo(appInfo);
                            adResponse.adView = createNativeView(context);

                            views  = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
                        }
                    }
                }
            } else {
                // On the read page banner, a video ad can still be shown as an image when the
                // style is exactly "image". No size type is set on this site.
                if(nativeAd.getMaterialType() == 1) {

                    if (!TextUtils.isEmpty(adContent.getStyle()) && adContent.getStyle().equals("image")){

                        adContent.adType = AdContent.AD_TYPE_IMAGE;

                        List<KsImage> images = nativeAd.getImageList();
                        if(images!=null && !nativeAd.getImageList().isEmpty()) {
                            KsImage image = nativeAd.getImageList().get(0);
                            if(image!=null && image.isValid()){

                                AdResponse adResponse = new AdResponse(nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getActionDescription(),
                                        nativeAd.getAppIconUrl(), image.getImageUrl(), adNativeNotifier);
                                adResponse.setAdContent(adContent);
                                YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(), nativeAd.getCorporationName(), nativeAd.getPermissionInfoUrl(), nativeAd.getAppPrivacyUrl(), nativeAd.getAppVersion());
                                adResponse.setAdAppInfo(appInfo);
                                adResponse.adView = createNativeView(context);

                                views  = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
                            }
                        }

                    }else {
                        adContent.adType = AdContent.AD_TYPE_VIDEO;
                        View videoView = nativeAd.getVideoView(context,
                                new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());


                        // This banner video response gets no YYAdAppInfo, unlike the other video
                        // branch.
                        AdResponse adResponse = new AdResponse(nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getActionDescription(),
                                nativeAd.getAppIconUrl(), videoView, adNativeNotifier);
                        adResponse.setAdContent(adContent);
                        adResponse.adView = createNativeView(context);

                        views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
                    }



                }else if(nativeAd.getMaterialType() == 2) {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    List<KsImage> images = nativeAd.getImageList();
                    if(images!=null && !nativeAd.getImageList().isEmpty()) {
                        KsImage image = nativeAd.getImageList().get(0);
                        if(image!=null && image.isValid()){

                            AdResponse adResponse = new AdResponse(nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getActionDescription(),
                                    nativeAd.getAppIconUrl(), image.getImageUrl(), adNativeNotifier);
                            adResponse.setAdContent(adContent);
                            adResponse.adView = createNativeView(context);

                            views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
                        }
                    }
                }
            }
            // Binding happens after adShowPre has returned its views. A later call through the
            // notifier would register the ad again.
            bindViewToNative(adContent, nativeAd, views);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * views[0] must be a ViewGroup, or the cast throws. For a depth user every view is clickable.
     * Otherwise only the last one is: with views [container, title, button], only button responds
     * to clicks.
     */
    public  void bindViewToNative(final AdContent adContent, KsNativeAd ksNativeAd, View[] views) {

        if (views != null && views.length > 0) {

            List<View> clickViews = new ArrayList<>();
            if (adContent.isDepthUser()) {
                clickViews.addAll(Arrays.asList(views));
            }else {
                clickViews.add(views[views.length - 1]);
            }

            ksNativeAd.registerViewForInteraction((ViewGroup)views[0], clickViews, new KsNativeAd.AdInteractionListener(){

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
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false and does not use onClickListener.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
                }
            });

        }
    }

    @Override
    public void registerViewForInteraction(View nativeParent, View container, View button, View[] clickViews, YYInteractionListener interactionListener) {

    }

    @Override
    public String getTitle() {
        return nativeAd.getAppName();
    }

    @Override
    public String getIcon() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The URL list is built by KSUtils from the ad.
        return KSUtils.imageUrls(nativeAd);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Builds the same details as showAd's six-argument constructor, but here the permission
        // and privacy URLs are set afterwards through setters.
        YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(), nativeAd.getCorporationName(), nativeAd.getAppVersion());
        adAppInfo.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
        adAppInfo.setPrivacyAgreement(nativeAd.getAppPrivacyUrl());
        return adAppInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd.getAdDescription();
    }
}
