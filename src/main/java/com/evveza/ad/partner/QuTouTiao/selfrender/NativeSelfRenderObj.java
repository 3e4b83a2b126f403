/*
 * Adapts a loaded Qumeng IMultiAdObject to the app's native ad object, exposing its title,
 * description, icon, images, video view and app details. showAd picks video or image rendering by
 * QTTUtils.getType (2 is handled as video, anything else as image). It packs the content into an
 * AdResponse and hands it to AdEventEngine.adShowPre, which returns the click views. It then binds
 * the SDK's exposure, click and failure events on those views back to AdEventEngine. Many
 * lifecycle and bidding overrides are empty, so pause, resume, destroy and bidding results have no
 * effect on this object.
 */
package com.evveza.ad.partner.QuTouTiao.selfrender;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.qutoutiao.QTTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.List;

public class NativeSelfRenderObj extends YYNativeAdObjOld<IMultiAdObject> {

    public NativeSelfRenderObj(IMultiAdObject nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public boolean isValid() {
        // Valid only while the time since loadAdTime is below QTTUtils.nativeAdValidTime(). This
        // requires loadAdTime to be set on the same System.currentTimeMillis clock.
        return System.currentTimeMillis() - loadAdTime < QTTUtils.nativeAdValidTime();
    }

    @Override
    public void willShow() {
    }

    @Override
    public void screenSplashAdShow(ViewGroup view) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public String getIcon() {
        return nativeAd.getAppLogoUrl();
    }

    @Override
    public boolean isVerticalAd() {
        // Vertical only when height is strictly greater than width. A null pair or a square medium
        // counts as not vertical.
        Pair pair = nativeAd.getMediaSize();
        if (pair == null) {
            return false;
        }
        // w h
        return (int) pair.first < (int) pair.second;
    }

    @Override
    public String buttonStr() {
        return QTTUtils.buttonStr(nativeAd);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Any Throwable from the SDK is swallowed and gives null, the same result as an ad with no
        // app information. The result carries cp, app name, developer, version, permission URL and
        // privacy URL.
        try {
            AppInformation appInfo = nativeAd.getAppInformation();
            if (appInfo != null) {
                YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(),
                        appInfo.getDevelopers(), appInfo.appVersion);
                adAppInfo.setPermissionsUrl(appInfo.getPermissionProtocolUrl());
                adAppInfo.setPrivacyAgreement(appInfo.getPrivacyProtocolUrl());
                return adAppInfo;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Image URLs are returned only for type 1. Other types, or a null ad, give null rather
        // than an empty list.
        if (nativeAd == null || QTTUtils.getType(nativeAd) != 1) {
            return null;
        }
        return nativeAd.getImageUrls();
    }

    @Override
    public View getView(Context context) {
        // Only type 2 ads with a non-null context yield the SDK video view. Every other case
        // returns null.
        if (QTTUtils.getType(nativeAd) == 2 && context != null) {
            return nativeAd.getVideoView(context);
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(View adContainer, View clickView, View nextClickView,
                                           View[] clickViews, YYInteractionListener interactionListener) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void biddingSuccess(int price, int currentPrice) {
    }

    @Override
    public void biddingFail(int price, int currentPrice, String bidId) {
    }

    @Override
    public void showAd(Context context, ViewGroup contair) {
        // With no ad object, nothing is shown and no error is reported.
        if (nativeAd == null) {
            return;
        }

        // For bidding ads the realEcpmLevel already set elsewhere is kept. Otherwise the SDK eCPM
        // replaces it.
        if (!adContent.isBidding()) {
            adContent.setRealEcpmLevel(nativeAd.getECPM());
        }

        // Only bindViewsToNative(View[]) does work. If the engine asks to rebind, the same SDK
        // exposure and click events are attached to the new views. Every other callback is a
        // no-op.
        AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
            @Override
            public void AdShowed(View view) {

            }

            @Override
            public void AdShowedAgain(View view) {

            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                bindViewToNative(context, adContent, nativeAd, views);
            }

            @Override
            public void release() {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void resume() {

            }
        };

        if (QTTUtils.getType(nativeAd) == 2) {
            // The video branch passes the SDK video view and an empty image URL to AdResponse.
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            AdResponse response = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), QTTUtils.buttonStr(nativeAd),
                    nativeAd.getAppLogoUrl(), "", nativeAd.getVideoView(context), adNativeNotifier);
            try {
                AppInformation appInfo = nativeAd.getAppInformation();
                if (appInfo != null) {
                    YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(),
                            appInfo.getDevelopers(), appInfo.appVersion);
                    adAppInfo.setPermissionsUrl(appInfo.getPermissionProtocolUrl());
                    adAppInfo.setPrivacyAgreement(appInfo.getPrivacyProtocolUrl());
                    response.setAdAppInfo(adAppInfo);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            response.setAdContent(adContent);
            // ecpmLevel is the inherited field. NativeSelfRender sets it only for pooled ads, so
            // directly shown ads pass whatever default it holds.
            response.setEcpmLevel(ecpmLevel);
            response.adView = createNativeView(context);
            // Binding uses the click views returned by adShowPre right away. A null or empty
            // result leaves the ad unbound, so no exposure or click is reported.
            View[] clickViews = AdEventEngine.getInstance().adShowPre(adContent, contair, response);
            bindViewToNative(context, adContent, nativeAd, clickViews);
        } else {
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            // The image branch shows the first image URL, or an empty string when there are none.
            String imgUrl = getImgUrl(nativeAd);
            AdResponse response = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), QTTUtils.buttonStr(nativeAd),
                    nativeAd.getAppLogoUrl(), imgUrl, adNativeNotifier);
            try {
                AppInformation appInfo = nativeAd.getAppInformation();
                if (appInfo != null) {
                    YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAd.getAppName(),
                            appInfo.getDevelopers(), appInfo.appVersion);
                    adAppInfo.setPermissionsUrl(appInfo.getPermissionProtocolUrl());
                    adAppInfo.setPrivacyAgreement(appInfo.getPrivacyProtocolUrl());
                    response.setAdAppInfo(adAppInfo);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            response.setAdContent(adContent);
            response.setEcpmLevel(ecpmLevel);
            response.adView = createNativeView(context);
            View[] clickViews = AdEventEngine.getInstance().adShowPre(adContent, contair, response);
            bindViewToNative(context, adContent, nativeAd, clickViews);
        }
    }

    /**
     * Returns the first URL of a non-empty list, and "" for a null or empty list.
     */
    private static String getImgUrl(IMultiAdObject nativeObj) {
        List<String> imgs = nativeObj.getImageUrls();
        if (imgs != null && imgs.size() != 0) {
            return imgs.get(0);
        }
        return "";
    }

    private static void bindViewToNative(final Context context, final AdContent adContent, IMultiAdObject nativeAd, View[] clickViews) {
        // Without views there is nothing to bind, so the SDK will report no exposure, click or
        // failure for this ad.
        if (clickViews == null || clickViews.length == 0) {
            return;
        }
        List<View> clicks = new ArrayList<>();
        // Depth users get the first view as the click area, others the last. With views
        // [container, button], a depth user binds container and anyone else binds button. A
        // single-element array binds the same view either way.
        if (adContent.isDepthUser()) {
            clicks.add(clickViews[0]);
        } else {
            clicks.add(clickViews[clickViews.length - 1]);
        }
        // The first view is always the event container and must be a ViewGroup, otherwise the cast
        // throws ClassCastException.
        nativeAd.bindEvent((ViewGroup) clickViews[0],
                clicks, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onADExposed() {
                        // Exposure is reported without a container or view, because the SDK
                        // callback provides neither.
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }

                    @Override
                    public void onAdClick() {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, msg);
                    }
                });
    }
}
