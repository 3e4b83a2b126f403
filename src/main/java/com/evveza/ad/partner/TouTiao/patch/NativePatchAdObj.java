/*
 * Wraps one SDK feed ad as the app's native ad object. showAd copies title, description, material
 * URL and type flags into adContent. It then installs a download listener, renders through
 * AdEventEngine.adShowPre, and registers the returned views with the feed ad so clicks and
 * impressions reach AdEventEngine. The notifier handed to the renderer forwards to the same
 * view-binding step, so views can be bound right after rendering or through the notifier. destroy
 * releases the SDK ad and clears the reference, after which getAppInfo returns null.
 */
package com.evveza.ad.partner.TouTiao.patch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

public class NativePatchAdObj extends YYNativeAdObjOld<TTFeedAd> {

    public NativePatchAdObj(TTFeedAd nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    @Override
    public void willShow() {

    }

    @Override
    public void destroy() {
        // The null check makes a repeated destroy a no-op.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void showAd(Context context, ViewGroup parent) {
        // 16、15 为竖版素材
        if (nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15) {
            // isVerticalAd applies the same image-mode test.
            adContent.setSizeType(2);
        }
        // isDownLoadAd is true only for interaction type 4. In that case the app name reuses the
        // ad title; otherwise it is empty.
        adContent.isDownLoadAd = nativeAd.getInteractionType() == 4;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDescription();
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = TTUtils.imgUrl(nativeAd);
        // This is a first guess only: render reassigns adType in every branch, so the value render
        // leaves is the final one.
        adContent.adType = nativeAd.getImageMode() != 5 && nativeAd.getImageMode() != 15 ? AdContent.AD_TYPE_IMAGE : AdContent.AD_TYPE_VIDEO;
        // The notifier must exist before render, because render passes it into every AdResponse it
        // builds.
        AdNativeNotifier adNativeNotifier = createNotifier();
        bindDownloadListener();
        View[] views = render(parent, adNativeNotifier);
        // The views returned by adShowPre are bound here as well. bindViewToNative returns early
        // if they are null or empty.
        bindViewToNative(adContent, nativeAd, views);
    }

    @Override
    public void screenSplashAdShow(ViewGroup parent) {

    }

    @Override
    public void biddingSuccess(int nCurrentPrice, int nSsp) {

    }

    @Override
    public void biddingFail(int channelId, int adPrice, String bidChannel) {

    }

    @Override
    public View getView(Context context) {
        return nativeAd.getAdView();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return TTUtils.iconUrl(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        return TTUtils.imgUrls(nativeAd);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public boolean isVerticalAd() {
        return nativeAd.getImageMode() == 16 ||  nativeAd.getImageMode() == 15;
    }

    @Override
    public boolean isValid() {
        // The ad is valid while the milliseconds elapsed since loadAdTime are strictly less than
        // TTUtils.nativeAdValidTime(). An elapsed time exactly equal to the limit already counts
        // as expired.
        return System.currentTimeMillis() - loadAdTime < TTUtils.nativeAdValidTime();
    }

    @Override
    public void registerViewForInteraction(View container, View imageView, View title, View[] clickView, YYInteractionListener adInteractionListener) {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Returns null after destroy, or when the ad carries no compliance info. Otherwise it
        // builds the same app info that render attaches to the response.
        if (nativeAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo != null) {
            return new YYAdAppInfo(adContent.getCp(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(), complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(), complianceInfo.getAppVersion());
        }
        return null;
    }


    private void bindDownloadListener() {
        // A one-element array lets the anonymous listener change the flag. adStartDownload is
        // reported only on the first onDownloadActive after this listener is installed. Each
        // showAd call installs a new listener with a fresh flag.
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

    private void bindViewToNative(final AdContent adContent, TTFeedAd nativeAd, View[] views) {
        // With no views, nothing is registered, so no click or show events will be reported for
        // this display.
        if (views == null || views.length < 1) {
            return;
        }
        List<View> clickViews = new ArrayList<>();
        // For views [container, image, button], a depth user gets container as the click view and
        // all three as creative views. Any other user gets only button for both lists.
        if (adContent.isDepthUser()) {
            clickViews.add(views[0]);
        } else {
            clickViews.add(views[views.length - 1]);
        }

        List<View> creativeViews = new ArrayList<>();
        if (adContent.isDepthUser()) {
            creativeViews.addAll(Arrays.asList(views));
        } else {
            creativeViews.add(views[views.length - 1]);
        }

        // The first view is cast to ViewGroup, so adShowPre must put a ViewGroup container first.
        // Both click callbacks report the same adClicked event, and adShow reports the impression
        // with no extra data.
        nativeAd.registerViewForInteraction((ViewGroup) views[0],
                clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }
                });
    }


    @NonNull
    private AdNativeNotifier createNotifier() {
        return new AdNativeNotifier() {
            @Override
            public void bindViewsToNative(View[] view) {
                // Only this callback does work; it runs the same binding as showAd for views the
                // renderer supplies later. The other notifier callbacks are empty.
                NativePatchAdObj.this.bindViewToNative(adContent, nativeAd, view);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes showPreRes) {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void AdShowed(View v) {

            }

            @Override
            public void AdShowedAgain(View v) {

            }

            @Override
            public void release() {

            }

            @Override
            public void resume() {

            }
        };
    }

    private View[] render(ViewGroup parent, AdNativeNotifier adNativeNotifier) {
        AdResponse adResponse;
        // 5、15 为视频素材，优先使用广告自带的视图
        if (nativeAd.getImageMode() == 5 || nativeAd.getImageMode() == 15) {
            View videoAdView = nativeAd.getAdView();
            // At site 5, style "image" forces an image response even when a video view exists. For
            // example, mode 5 at site 5 with style "image" gives an image, while mode 15 at
            // another site with a video view gives a video.
            if (5 == adContent.getSiteId()) {
                if (!TextUtils.isEmpty(adContent.getStyle()) && adContent.getStyle().equals("image")) {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                            TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                            TTUtils.imgUrl(nativeAd), adNativeNotifier);
                } else if (videoAdView != null) {
                    adContent.adType = AdContent.AD_TYPE_VIDEO;
                    adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                            TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                            videoAdView, adNativeNotifier);
                } else {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                            TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                            TTUtils.imgUrl(nativeAd), adNativeNotifier);
                }
            } else if (videoAdView != null) {
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                        TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                        videoAdView, adNativeNotifier);
            } else {
                adContent.adType = AdContent.AD_TYPE_IMAGE;
                adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                        TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                        TTUtils.imgUrl(nativeAd), adNativeNotifier);
            }
        } else {
            // Every non-video mode takes the image path, which matches the first guess made in
            // showAd.
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                    TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd),
                    TTUtils.imgUrl(nativeAd), adNativeNotifier);
        }

        // Compliance info is optional; without it the response simply has no app info.
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo != null) {
            YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(), complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(), complianceInfo.getAppVersion());
            adResponse.setAdAppInfo(appInfo);
        }


        adResponse.setAdContent(adContent);
        // The response gets a fresh native view from the base class, built from parent's context.
        // The array adShowPre returns becomes the set of views bound in showAd.
        adResponse.adView = createNativeView(parent.getContext());
        return AdEventEngine.getInstance().adShowPre(adContent, parent, adResponse);
    }
}
