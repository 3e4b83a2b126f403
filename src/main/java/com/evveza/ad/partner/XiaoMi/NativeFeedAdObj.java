/*
 * Wraps one loaded SDK NativeAdData as the app's native ad object and exposes its title,
 * description, icon, button text and images. showAd copies those fields into AdContent and builds
 * an AdResponse, with a video player for type 2 and images otherwise. On the Activity's UI thread
 * it then asks AdEventEngine.adShowPre for views, which bindViewToNative registers with mNativeAd.
 * The SDK listener reports impressions and clicks back to AdEventEngine. The player created in
 * showAd is shared by getView, pause, resume and destroy.
 */
package com.evveza.ad.partner.XiaoMi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.annotations.SerializedName;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.xiaomi.XMUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.videoPlayer.YYVideoPlayer;

import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<NativeAdData> {

    /**
     * SDK loader instance assigned by NativeFeedAd before showAd; both binding paths register
     * views on it, so it has to be set by the time views come back.
     */
    @SerializedName("")
    public NativeAd mNativeAd;


    /**
     * Created only in showAd for video ads (adType 2) and null for every other ad, so the
     * lifecycle methods check it first.
     */
    private YYVideoPlayer videoPlayer;

    public NativeFeedAdObj(NativeAdData object, AdContent adContent, YYAdViewSingleFactory adViewFactory) {
        super(object, adContent, adViewFactory);
    }

    /**
     * Registers the last view, treated as the close view, and then the first view with the SDK,
     * both sharing one listener. A null or empty array does nothing. With a one-element array,
     * both calls receive the same view.
     */
    public void bindViewToNative(AdContent adContent, NativeAd ad, View[] views) {
        if (views == null || views.length <= 0) return;

        NativeAd.NativeAdInteractionListener listener = new NativeAd.NativeAdInteractionListener() {

            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onAdShow() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }
        };

        // Only the last slot is null-checked; views[0] is always registered.
        View closeView = views[views.length - 1];
        if (closeView != null) {
            ad.registerAdView(closeView, listener);
        }
        ad.registerAdView(views[0], listener);

    }

    @Override
    public void willShow() {

    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public View getView(Context context) {
        // Returns null unless showAd has built a video ad.
        return videoPlayer;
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
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String buttonStr() {
        return XMUtils.buttonStr(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageList();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void registerViewForInteraction(View container, View closeView, View nameView, View[] clickViews, YYInteractionListener interactionListener) {

    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public void resume() {
        // Only a video ad (adType 2) that has a player is resumed; pause below follows the same
        // rule.
        if (adContent.adType == 2 && videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    public void pause() {
        if (adContent.adType == 2 && videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void destroy() {
        if (videoPlayer != null)
            videoPlayer.releasePlayer();
    }

    @Override
    public boolean isValid() {
        // The ad stays valid while the time since loadAdTime is under XMUtils.nativeAdValidTime().
        // For example, with a limit of 1,800,000 ms, an ad loaded 1,000,000 ms ago is valid, and
        // one loaded 2,000,000 ms ago is not.
        return System.currentTimeMillis() - loadAdTime < XMUtils.nativeAdValidTime();
    }

    @Override
    public void biddingSuccess(int resultCode, int price) {

    }

    @Override
    public void biddingFail(int resultCode, int failCode, String msg) {

    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {

        // An SDK ad type of 2 marks a download ad. The app name is then taken from the title; for
        // any other ad it is empty.
        adContent.isDownLoadAd = nativeAd.getAdType() == 2;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDesc();
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = XMUtils.imgUrl(nativeAd);
        // The type set here picks the branch below, and a value of 2 also enables pause and resume
        // on the player.
        adContent.adType = XMUtils.getType(nativeAd);

        // 完成准备
        AdNativeNotifier notifier = new AdNativeNotifier() {
            @Override
            public void bindViewsToNative(View[] clickViews) {
                bindViewToNative(adContent, mNativeAd, clickViews);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void AdShowed(View nativeContainer) {

            }

            @Override
            public void AdShowedAgain(View nativeContainer) {

            }

            @Override
            public void resume() {

            }

            @Override
            public void release() {

            }
        };

        AdResponse response;

       // Any earlier player is released before a new one replaces it, so repeated showAd calls do
       // not leave an old player running. Playback starts on its own only when Wi-Fi is connected.
       if (adContent.adType == 2) {
            if (videoPlayer != null)
                videoPlayer.releasePlayer();
            videoPlayer = new YYVideoPlayer(context);
            videoPlayer.setAutoPlay(
                            NetworkUtils.isWifiConnected())
                    .setLoadingImgStyle(0)
                    .setDataSource(nativeAd.getVideoUrl());
            response = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), XMUtils.buttonStr(nativeAd), nativeAd.getIconUrl(), videoPlayer, notifier);

        } else {
            response = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), XMUtils.buttonStr(nativeAd),
                    nativeAd.getIconUrl(), XMUtils.imgUrl(nativeAd), nativeAd.getImageList(), notifier);
        }
        response.setAdContent(adContent);
        response.adView = createNativeView(context);
        // Nothing is rendered or bound unless the container's context is an Activity. The
        // adShowPre call and the binding are posted to that Activity's UI thread.
        if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
            // The lambda needs an effectively final reference, so the response is copied into one.
            AdResponse finalResponse = response;
            ((Activity) viewGroup.getContext()).runOnUiThread(() -> {
                View[] views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, finalResponse);
                bindViewToNative(adContent, mNativeAd, views);
            });
        }
    }
}
