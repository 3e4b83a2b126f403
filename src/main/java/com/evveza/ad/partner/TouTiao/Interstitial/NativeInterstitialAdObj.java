/*
 * Wraps one native ad from the SDK as a YYNativeAdObjOld so the host's render and event pipeline
 * can show it. showAd copies the ad's text, material and type into the shared AdContent and
 * installs a download listener. It then has render build an AdResponse and pass it to
 * AdEventEngine.adShowPre. The views that call returns go to bindViewToNative, which registers
 * them for click and show events. The bidding and most lifecycle hooks do nothing, and destroy
 * only drops the ad reference.
 */
package com.evveza.ad.partner.TouTiao.Interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class NativeInterstitialAdObj extends YYNativeAdObjOld<TTNativeAd> {


    public NativeInterstitialAdObj(TTNativeAd ad, AdContent content,YYAdViewSingleFactory factory) {
        super(ad, content,factory);
    }

    @Nullable
    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Nullable
    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return TTUtils.iconUrl(nativeAd);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Nullable
    @Override
    public List<String> getImageUrls() {
        return TTUtils.imgUrls(nativeAd);
    }

    @Nullable
    @Override
    public View getView(Context context) {
        return nativeAd.getAdView();
    }

    @Override
    public boolean isVerticalAd() {
        // Image modes 15 and 16 count as vertical. showAd uses the same test to set size type 2.
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public boolean isValid() {
        // Validity is purely time based: the ad stays valid while the time since loadAdTime is
        // below TTUtils.nativeAdValidTime(). For example, an ad loaded 10 minutes ago with a
        // 30-minute window is valid.
        return System.currentTimeMillis() - loadAdTime < TTUtils.nativeAdValidTime();
    }

    @Override
    public void resume() {

    }

    @Override public void biddingFail(int bidPrice, int lossCode, String lossReason) {

    }

    @Override public void biddingSuccess(int bidPrice, int winPrice) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Only the reference is cleared. getAppInfo checks for null afterwards, but most accessors
        // call nativeAd directly.
        if (nativeAd != null) {
            nativeAd = null;
        }
    }

    @Nullable
    @Override
    public YYAdAppInfo getAppInfo() {
        if (nativeAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        YYAdAppInfo appInfo = null;
        // With no compliance info the result is null. Otherwise it combines the content's CP with
        // the SDK's app name, developer, permissions, privacy URL and version.
        if (complianceInfo != null) {
            appInfo = new YYAdAppInfo(adContent.getCp(),
                    complianceInfo.getAppName(),
                    complianceInfo.getDeveloperName(),
                    complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(),
                    complianceInfo.getAppVersion());
        }
        return appInfo;
    }

    @Override
    public void registerViewForInteraction(View containerView, View clickView, View creativeView, View[] donoClickViews, YYInteractionListener interactionListener) {

    }

    @Override
    public void screenSplashAdShow(ViewGroup adViewContainer) {

    }

    @Override
    public void showAd(final Context context, final ViewGroup adPlaceView) {
        if (nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15) {
            adContent.setSizeType(2);
        }
        // Interaction type 4 marks a download ad. Only then does adAppName take the title;
        // otherwise it is set to an empty string.
        adContent.isDownLoadAd = nativeAd.getInteractionType() == 4;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDescription();
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = TTUtils.imgUrl(nativeAd);
        // This is a first guess that treats modes 5 and 15 as video. render overwrites adType once
        // it knows whether a video view exists.
        adContent.adType = nativeAd.getImageMode() != 5 &&
                nativeAd.getImageMode() != 15 ? AdContent.AD_TYPE_IMAGE : AdContent.AD_TYPE_VIDEO;
        // The notifier, the download listener and the rendered views must exist before binding. If
        // adShowPre returns null or no views, bindViewToNative returns early and no click or show
        // events are registered.
        final AdNativeNotifier notifier = createNotifier();
        bindDownloadListener();
        View[] views = render(adPlaceView, notifier);
        bindViewToNative(adContent, nativeAd, views);
    }

    @NonNull
    private AdNativeNotifier createNotifier() {
        // Only the View[] form of bindViewsToNative acts: it lets the renderer re-register a
        // different set of views against the same ad. The other callbacks are ignored.
        return new AdNativeNotifier() {
            @Override public void AdShowed(View adView) {
            }

            @Override public void AdShowedAgain(View view) {

            }

            @Override public void release() {

            }

            @Override public void startVideo() {

            }

            @Override public void resume() {

            }

            @Override public void bindViewsToNative(View[] clickableViews) {
                bindViewToNative(adContent, nativeAd, clickableViews);
            }

            @Override public void bindViewsToNative(AdShowPreRes viewIntervalEntity) {

            }
        };
    }

    /**
     * 绑定广告数据
     */
    private void bindViewToNative(final AdContent adContent, final TTNativeAd mTTSplashAd, View[] views) {
        // 深度用户：首个view为点击区域，全部view为创意点击区域；否则仅最后一个view
        if (views == null || views.length <= 0) {
            return;
        }
        // For example, with views [a, b, c] a depth user gets click [a] and creative [a, b, c];
        // anyone else gets click [c] and creative [c].
        final List<View> clickViews = new ArrayList<>();
        if (adContent.isDepthUser()) {
            clickViews.add(views[0]);
        } else {
            clickViews.add(views[views.length - 1]);
        }
        final List<View> creativeViews = new ArrayList<>();
        if (adContent.isDepthUser()) {
            creativeViews.addAll(Arrays.asList(views));
        } else {
            creativeViews.add(views[views.length - 1]);
        }
        // The first view is cast to ViewGroup, so adShowPre must return a ViewGroup first. Both
        // click callbacks report the same adClicked event, and a show reports adShow with no extra
        // data.
        mTTSplashAd.registerViewForInteraction((ViewGroup) views[0], clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override public void onAdClicked(View view, TTNativeAd ad) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override public void onAdShow(TTNativeAd ad) {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }
        });
    }

    private View[] render(ViewGroup adPlaceView, AdNativeNotifier notifier) {
        AdResponse response;
        // Modes 5 and 15 may render as video, but only when the SDK supplies a view; without one
        // they fall back to the image URL. Every other mode is always rendered as an image.
        if (nativeAd.getImageMode() == 5 || nativeAd.getImageMode() == 15) {
            View adView = nativeAd.getAdView();
            // On site 5 the style decides: "image" forces an image even when a video view exists,
            // and an empty or other style defaults to video.
            if (5 == adContent.getSiteId()) {
                if (TextUtils.isEmpty(adContent.getStyle()) || !adContent.getStyle().equals("image")) {//默认加载视频
                    if (adView != null) {
                        adContent.adType = AdContent.AD_TYPE_VIDEO;
                        response =  new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), adView, notifier);
                    } else {
                        adContent.adType = AdContent.AD_TYPE_IMAGE;
                        response =  new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
                     }
                } else {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    response =  new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
                }
            } else if (adView != null) {
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), adView, notifier);
            } else {
                adContent.adType = AdContent.AD_TYPE_IMAGE;
                response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
            }
        }else{
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), notifier);
        }
        // Compliance info is attached only when the SDK provides it, in the same shape getAppInfo
        // returns.
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo != null) {
            response.setAdAppInfo(new YYAdAppInfo(adContent.getCp(),
                    complianceInfo.getAppName(),
                    complianceInfo.getDeveloperName(),
                    complianceInfo.getPermissionsMap(),
                    complianceInfo.getPrivacyUrl(),
                    complianceInfo.getAppVersion()));
        }
        response.setAdContent(adContent);
        // The container view comes from createNativeView, built with the placement's context, and
        // is set before adShowPre renders the response.
        response.adView = createNativeView(adPlaceView.getContext());
        return AdEventEngine.getInstance().adShowPre(adContent, adPlaceView, response);
    }

    private void bindDownloadListener() {
        // A one-element array lets the anonymous listener change the flag. adStartDownload is then
        // reported once per installed listener, however many progress callbacks arrive. Each
        // showAd call installs a fresh listener with the flag reset.
        final boolean[] isNeedReport = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override public void onIdle() {

            }

            @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
                    AdEventEngine.getInstance().adStartDownload(adContent);
                }
            }

            @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override public void onInstalled(String fileName, String appName) {

            }
        });
    }
}
