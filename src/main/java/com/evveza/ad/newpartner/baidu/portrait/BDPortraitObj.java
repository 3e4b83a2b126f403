/*
 * Adapts a Baidu portrait-video NativeResponse to YYNativeObj. It uses the same field mapping,
 * validity window and bidding reports as the feed wrapper but renders into a
 * FeedPortraitVideoView. The response may arrive after construction through setNativeAd, so every
 * getter depends on the loader having set it first. registerViewForInteraction registers click
 * views with the SDK and forwards exposure and click events to the base class. getNativeView
 * builds a muted video view once and caches it. Unlike the feed wrapper, no download-start event
 * is reported.
 */
package com.evveza.ad.newpartner.baidu.portrait;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.baidu.BDUtils;

import java.util.ArrayList;
import java.util.List;

public class BDPortraitObj extends YYNativeObj<NativeResponse, FeedPortraitVideoView> {

    public BDPortraitObj(NativeResponse nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads, and every other ad returns null, which callers
        // must handle.
        if (!isDownload()) {
            return null;
        }
        YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppVersion());
        info.setPermissionsUrl(nativeAd.getAppPermissionLink());
        info.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
        return info;
    }

    @Override
    public String getTitle() {
        // The brand name is used as the title, and the SDK description is the fallback when it is
        // null or empty. getDesc returns the SDK title instead.
        String name = nativeAd.getBrandName();
        if (TextUtils.isEmpty(name)) {
            name = nativeAd.getDesc();
        }
        return name;
    }

    @Override
    public String getDesc() {
        return nativeAd.getTitle();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        list.add(nativeAd.getImageUrl());
        return list;
    }

    @Override
    public boolean isVerticalAd() {
        // Only strictly taller-than-wide counts as vertical, so 1080x1080 gives false while
        // 1080x1920 gives true.
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }

    @Override
    public int width() {
        return nativeAd.getMainPicWidth();
    }

    @Override
    public int height() {
        return nativeAd.getMainPicHeight();
    }

    @Override
    public String buttonStr() {
        return nativeAd.getActButtonString();
    }

    @Override
    public void willShow() {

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
    public boolean isValid() {
        // The ad is valid while the time since loadAdTime is below BDUtils.nativeAdValidTime().
        // Reaching the limit exactly makes it invalid.
        return System.currentTimeMillis() - loadAdTime < BDUtils.nativeAdValidTime();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public void registerViewForInteraction(View rootView, View holder, View dislike, List<View> clickViews,
                                           List<View> creativeViews, List<View> closeViews, YYInteractionListener listener) {
        super.registerViewForInteraction(rootView, holder, dislike, clickViews, creativeViews, closeViews, listener);

        FeedNativeView feedNativeView = new FeedNativeView(rootView.getContext());
        feedNativeView.setAdData((XAdNativeResponse) nativeAd);

        List<View> downloadViews = new ArrayList<>();
        List<View> actionViews = new ArrayList<>();
        // getNativeView uses this same check for the download frame, and here it decides whether
        // click views go to the SDK's download list or its action list. For example, a download ad
        // with showAdPop off takes the action path.
        if (isDownload() && nativeAdSlot.showAdPop && nativeAdSlot.adContent.showDownloadDialog()) {
            downloadViews.addAll(clickViews);
        } else {
            actionViews.addAll(clickViews);
        }
        nativeAd.registerViewForInteraction(rootView, downloadViews,
                actionViews, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        onAdExposed();
                    }

                    @Override
                    public void onADExposureFailed(int reason) {

                    }

                    @Override
                    public void onAdClick() {
                        BDPortraitObj.this.onAdClick();
                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
    }

    @Override
    public void biddingSuccess(int cpm) {
        nativeAd.biddingSuccess(String.valueOf(cpm));
    }

    @Override
    public void biddingFail(int cpm, int code, String reason) {
        // Only codes 0 and 1 reach the SDK, each with its own fixed reason string. Other codes
        // report nothing.
        if (code == 0) {
            nativeAd.biddingFail("203");
        }else if (code == 1) {
            nativeAd.biddingFail("900");
        }
    }

    @Override
    public FeedPortraitVideoView getNativeView(Context context) {
        // The view is created once and cached, so a second call returns it unchanged, even with a
        // different context.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = new FeedPortraitVideoView(context);
        // The colours and height below are set even though setShowProgress(false) hides the bar.
        nativeView.setShowProgress(false);
        nativeView.setProgressBackgroundColor(Color.BLACK);
        nativeView.setProgressBarColor(Color.WHITE);
        nativeView.setProgressHeightInDp(1);
        nativeView.setAdData(nativeAd);
        nativeView.setCanClickVideo(true);
        nativeView.setUseDownloadFrame(isDownload() && nativeAdSlot.showAdPop && nativeAdSlot.adContent.showDownloadDialog());
        nativeView.setVideoMute(true);
        // Playback starts automatically only over Wi-Fi. On other networks the view is returned
        // without play() being called.
        if (NetworkUtils.isWifiConnected()) {
            nativeView.play();
        }
        return nativeView;
    }

}
