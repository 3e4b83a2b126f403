/*
 * Wraps a ByteDance native ad as the banner render object used by NativeBannerAd and the read
 * pool. showAd copies the ad's text and image into the shared AdContent and passes an AdResponse
 * with a newly created view to AdEventEngine.adShowPre. It then binds the views that call returns
 * to the SDK for click and impression reports. The static bindViewToNative does this binding; the
 * notifier's array bindViewsToNative also reaches it, so the engine can ask for the same binding
 * on a views array. The other lifecycle, bidding and interaction overrides have empty bodies.
 */
package com.evveza.ad.partner.TouTiao.feedbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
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

public class NativeBannerAdObj extends YYNativeAdObjOld<TTNativeAd> {
    public NativeBannerAdObj(TTNativeAd ad, AdContent adContent, YYAdViewSingleFactory factory) {
        super(ad, adContent, factory);
    }

    @Override
    public boolean isValid() {
        // The limit comes from TTUtils rather than a fixed constant; an age exactly equal to the
        // limit already counts as invalid.
        return System.currentTimeMillis() - this.loadAdTime < TTUtils.nativeAdValidTime();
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
    public String buttonStr() {
        // Unlike showAd, which uses TTUtils.buttonStr, this returns the SDK's raw button text.
        return this.nativeAd.getButtonText();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        TTNativeAd ad = this.nativeAd;
        if (ad == null) {
            return null;
        }
        YYAdAppInfo appInfo = null;
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            // The permission map and privacy URL go into the constructor here; null is returned
            // when the ad or its compliance info is missing.
            appInfo = new YYAdAppInfo(this.adContent.getCp(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(), complianceInfo.getPermissionsMap(), complianceInfo.getPrivacyUrl(), complianceInfo.getAppVersion());
        }
        return appInfo;
    }

    @Override
    public View getView(Context context) {
        return this.nativeAd.getAdView();
    }

    @Override
    public void showAd(final Context context, ViewGroup viewGroup) {
        // Of the notifier methods, only the array form of bindViewsToNative has a body; it binds
        // with the same rules as showAd.
        final AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
            @Override
            public void AdShowed(View view) {
            }

            @Override
            public void AdShowedAgain(View view) {
            }

            @Override
            public void bindViewsToNative(View[] views) {
                NativeBannerAdObj.bindViewToNative(NativeBannerAdObj.this.adContent, NativeBannerAdObj.this.nativeAd, views);
            }

            @Override
            public void release() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void startVideo() {
            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {
            }
        };
        // The response carries the title, description, button text, icon and main image, plus the
        // notifier, so the engine can later ask for the views to be bound.
        AdResponse adResponse = new AdResponse(this.nativeAd.getTitle(), this.nativeAd.getDescription(), TTUtils.buttonStr(this.nativeAd), TTUtils.iconUrl(this.nativeAd), TTUtils.imgUrl(this.nativeAd), adNativeNotifier);
        adResponse.setAdContent(this.adContent);
        // These writes change the shared AdContent, so later reports for it see this ad's details.
        // The app name is the ad title only for a download ad; otherwise it is empty.
        this.adContent.isDownLoadAd = this.nativeAd.getInteractionType() == 4;
        this.adContent.adTitle = this.nativeAd.getTitle();
        this.adContent.adDesc = this.nativeAd.getDescription();
        this.adContent.adAppName = this.adContent.isDownLoadAd ? this.nativeAd.getTitle() : "";
        this.adContent.adMaterialUrl = TTUtils.imgUrl(this.nativeAd);
        this.adContent.adType = AdContent.AD_TYPE_IMAGE;
        // The view must exist before adShowPre, whose returned views are bound at the end of this
        // method.
        adResponse.adView = createNativeView(context);
        View[] adShowPre = AdEventEngine.getInstance().adShowPre(this.adContent, viewGroup, adResponse);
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
                    AdEventEngine.getInstance().adStartDownload(NativeBannerAdObj.this.adContent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }
        });
        // Binding runs last, after the download listener is set; if adShowPre returned null or an
        // empty array, nothing is registered.
        bindViewToNative(this.adContent, this.nativeAd, adShowPre);
    }

    /**
     * views[0] must be a ViewGroup, because it is cast and used as the container. For a depth user
     * with views [root, a, b], the click list is [root] and the creative list is [root, a, b]. For
     * any other user both lists hold only b.
     */
    public static void bindViewToNative(final AdContent adContent, TTNativeAd ad, View[] views) {
        if (views == null || views.length <= 0) {
            return;
        }
        ArrayList<View> clickViews = new ArrayList<>();
        if (adContent.isDepthUser()) {
            clickViews.add(views[0]);
        } else {
            clickViews.add(views[views.length - 1]);
        }
        ArrayList<View> creativeViews = new ArrayList<>();
        if (adContent.isDepthUser()) {
            creativeViews.addAll(Arrays.asList(views));
        } else {
            creativeViews.add(views[views.length - 1]);
        }
        // Both click callbacks report adClicked, so creative clicks and plain clicks count the
        // same; onAdShow reports the impression with no extra data.
        ad.registerViewForInteraction((ViewGroup) views[0], clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd clickedAd) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onAdShow(TTNativeAd shownAd) {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onAdClicked(View view, TTNativeAd clickedAd) {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });
    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void biddingSuccess(int ecpm, int secondEcpm) {
    }

    @Override
    public void biddingFail(int ecpm, int reason, String adSource) {
    }

    @Override
    public void willShow() {
    }

    @Override
    public void registerViewForInteraction(View clickView, View closeView, View viewGroup, View[] clickViews, YYInteractionListener listener) {
    }
}
