/*
 * Wraps one Toutiao feed ad (TTFeedAd) as a YYNativeObj, using the base class's nativeAd,
 * nativeView and loadAdTime fields. Creative text, icon and image URLs come straight from the feed
 * ad or TTUtils. getAppInfo turns the SDK compliance info of download ads into a YYAdAppInfo, and
 * getNativeView keeps the first SDK view it obtains. registerViewForInteraction is the step that
 * wires up event reporting. It hands the views to the base class and to the SDK, and attaches a
 * download listener. SDK clicks, shows and the first download progress then map onto onAdClick,
 * onAdExposed and onStartDownload. destroy frees the feed ad.
 */
package com.evveza.ad.newpartner.toutiao.patch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.List;

public class TTPatchObj extends YYNativeObj<TTFeedAd, View> {

    public TTPatchObj(TTFeedAd feedAd, YYAdSlot slot) {
        super(feedAd, slot);
    }

    // ----- native info ------

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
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
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public YYAdAppInfo getAppInfo() {

        // Non-download ads return null here, and so do download ads whose compliance info is null.
        if (!isDownload()) {
            return null;
        }

        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }

        // The app info is tagged with the provider label from getCp, plus the name, developer and
        // version reported by the SDK.
        YYAdAppInfo appInfo = new YYAdAppInfo(getCp(),
                complianceInfo.getAppName(),
                complianceInfo.getDeveloperName(),
                complianceInfo.getAppVersion());

        appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());

        return appInfo;
    }

    @Override
    public View getNativeView(Context context) {
        // Lazily caches the SDK's view, so repeated calls hand back one and the same View object.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis();
        // The check is strict: with loadAdTime at 2000 ms and a 300 ms window, the ad is valid at
        // 2299 and expired from 2300.
        return now - loadAdTime < TTUtils.nativeAdValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        // 16 / 15: vertical image modes
        return nativeAd.getImageMode() == 16 ||
                nativeAd.getImageMode() == 15;
    }

    @Override
    public void willShow() {
        // do nothing
    }

    @Override
    public void destroy() {
        // After the SDK ad is destroyed, the field is cleared, so repeat calls do nothing. The
        // getters dereference nativeAd directly, so none of them may be called after destroy.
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
    public void biddingSuccess(int ecpm) {

    }

    @Override
    public void biddingFail(int winEcpm, int secondEcpm, String token) {

    }

    // ---------------------------------

    @Override
    public void registerViewForInteraction(View view, View cv, View interactionView, List<View> clickViews, List<View> creativeViews, List<View> otherViews, YYInteractionListener listener) {
        // The base class keeps all six views and the host listener. The SDK sees only the root
        // view, the click views and the creative views.
        super.registerViewForInteraction(view, cv, interactionView, clickViews, creativeViews, otherViews, listener);

        bindDownloadListener();

        // The root view is cast to ViewGroup, so passing any other View type throws
        // ClassCastException. Both kinds of click are reported as a single onAdClick.
        nativeAd.registerViewForInteraction((ViewGroup)view, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                onAdExposed();
            }
        });
    }

    private void bindDownloadListener() {

        // The single-element array gives the anonymous listener a flag it can flip, since a plain
        // captured boolean would have to be effectively final.
        final boolean[] isNeedReport = {true};

        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The start of a download is reported once per bound listener, on its first active
                // callback. Calling registerViewForInteraction again creates a new flag and can
                // report again.
                if (isNeedReport[0]) {
                    // 避免重复调用
                    isNeedReport[0] = false;
                    onStartDownload();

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
}
