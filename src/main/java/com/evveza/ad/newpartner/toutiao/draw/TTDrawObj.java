/*
 * Adapts one TTDrawFeedAd to the YYNativeObj contract, reading title, description, button text,
 * icon and images straight from the SDK object. The SDK callbacks are wired in
 * registerViewForInteraction. It passes the views to the base class, binds the download and
 * draw-video listeners, then registers the container with the SDK, so SDK clicks and exposure come
 * back as onAdClick and onAdExposed. getNativeView caches the SDK view in nativeView. destroy
 * releases the SDK ad and sets nativeAd to null, so the getters that read nativeAd must not be
 * called after it.
 */
package com.evveza.ad.newpartner.toutiao.draw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.List;

public class TTDrawObj extends YYNativeObj<TTDrawFeedAd, View> {
    public TTDrawObj(TTDrawFeedAd nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    /**
     * 绑定下载监听，首次开始下载时上报
     */
    private void bindDownloadListener() {
        // A one-element array lets the anonymous listener change the flag, because captured locals
        // must be effectively final. The first onDownloadActive call reports onStartDownload and
        // later progress calls do nothing. Each binding creates a new flag, so registering again
        // reports the first start again.
        final boolean[] isNeedReport = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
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

    /**
     * 用于播放广告视频资源的事件回调
     */
    private void bindDrawVideoListener() {
        // A click reported by the draw video player counts as an ad click; retry clicks are
        // ignored.
        nativeAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClick() {
                onAdClick();
            }

            @Override
            public void onClickRetry() {

            }
        });
    }

    /**
     * Bidding outcomes are not passed on to the SDK; both callbacks are no-ops.
     */
    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int code, int winSecondPrice, String extString) {

    }

    @Override
    public int width() {
        // The size is not read from the SDK ad, so width and height both return 0.
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy calls harmless; the first call frees the SDK ad
        // and clears the reference.
        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads that carry SDK compliance data; any other ad
        // returns null.
        if (!isDownload()) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), complianceInfo.getAppName(),
                complianceInfo.getDeveloperName(), complianceInfo.getAppVersion());
        appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        return appInfo;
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
        // The SDK view is fetched on the first call and reused afterwards; the context argument is
        // not used.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        // The ad is valid while less than TTUtils.nativeAdValidTime() has passed since loadAdTime.
        // Because the test uses >=, a limit of 1000 ms makes an ad loaded exactly 1000 ms ago
        // already invalid.
        if ((System.currentTimeMillis() - loadAdTime) >= TTUtils.nativeAdValidTime()) {
            return false;
        }
        return true;
    }

    @Override
    public void willShow() {

    }

    @Override
    public boolean isVerticalAd() {
        // 16、15 为竖版图片/竖版视频
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public void registerViewForInteraction(final View adContainer, final View downloadView,
                                           final View skipView,
                                           List<View> clickViews, final List<View> creativeViews,
                                           List<View> transliveViews,
                                           final YYInteractionListener listener) {
        // The base class receives every view and the listener before either SDK listener is bound
        // or the container is registered.
        super.registerViewForInteraction(adContainer, downloadView, skipView, clickViews,
                creativeViews, transliveViews, listener);

        //设置下载监听
        bindDownloadListener();
        //设置广告视频资源回调的监听事件
        bindDrawVideoListener();

        // adContainer must be a ViewGroup, or the cast throws ClassCastException. clickViews and
        // creativeViews are passed as the click and creative lists, so transliveViews reach only
        // the base class. Both kinds of click map to onAdClick, and exposure comes from the SDK's
        // onAdShow.
        nativeAd.registerViewForInteraction(
                (ViewGroup) adContainer, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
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

}
