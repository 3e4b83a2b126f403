/*
 * Adapts one openadsdk native ad to the shared YYNativeObj contract. Text, icon and images come
 * straight from the ad or through TTUtils. The view is the ad's own view, fetched once and cached.
 * Registration forwards the given views to the ad, so its click and show callbacks become
 * onAdClick and onAdExposed on the base object. Validity depends only on how long ago the ad was
 * loaded.
 */
package com.evveza.ad.newpartner.toutiao.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.List;

public class TTBannerObj extends YYNativeObj<TTNativeAd, View> {
    public TTBannerObj(TTNativeAd nativeAd, YYAdSlot adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Uses the SDK's own button text, not the interaction-type mapping in TTUtils.buttonStr.
     */
    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public boolean isValid() {
        // The ad expires 20 minutes after loadAdTime. At exactly 1,200,000 ms it already counts as
        // invalid, because the test is >=.
        if (System.currentTimeMillis() - loadAdTime >= TTUtils.nativeAdValidTime()) {
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int width() {
        // Width and height both report 0; no size is read from the ad.
        return 0;
    }

    @Override
    public int height() {
        return 0;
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
    public View getNativeView(Context context) {
        // The first call stores the ad view in nativeView, and later calls return that same
        // instance, so the context argument is not used.
        if (nativeView != null) return nativeView;
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public boolean isVerticalAd() {
        // Image modes 16 and 15 count as vertical; every other mode does not.
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are built only for download-type ads that also carry compliance info;
        // otherwise the result is null.
        if (!isDownload()) {
            return null;
        }
        ComplianceInfo info = nativeAd.getComplianceInfo();
        if (info == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), info.getAppName(), info.getDeveloperName(), info.getAppVersion());
        appInfo.setPermissionsMap(info.getPermissionsMap());
        appInfo.setPrivacyAgreement(info.getPrivacyUrl());
        return appInfo;
    }

    @Override
    public void registerViewForInteraction(View created, View clickView, View creativeView, List<View> clickViews, List<View> creativeViews, List<View> otherViews, YYInteractionListener interactionListener) {
        // Calls the base implementation first, then registers with the ad. created must be a
        // ViewGroup or the cast below throws ClassCastException.
        super.registerViewForInteraction(created, clickView, creativeView, clickViews, creativeViews, otherViews, interactionListener);
        // clickViews and creativeViews are passed as the click and creative lists. Both click
        // callbacks lead to onAdClick.
        nativeAd.registerViewForInteraction((ViewGroup) created, clickViews, creativeViews, null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        onAdClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // Each show report from the ad is passed on as an exposure.
                        onAdExposed();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        onAdClick();
                    }
                });
    }

    /**
     * Bidding results are accepted but have no effect here; TTBanner sets every ad's ecpm to 0.
     */
    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winPrice, int reason, String adn) {

    }

    @Override
    public void willShow() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
