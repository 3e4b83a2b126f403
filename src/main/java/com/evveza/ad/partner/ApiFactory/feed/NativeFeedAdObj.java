/*
 * Wraps one API NativeResponse as a renderable native ad and handles its display, bidding result
 * and lifecycle. showAd fills AdContent with the ad's text, image and download flag, then builds
 * an AdResponse, adding a YYVideoPlayer for video ads. AdEventEngine lays that response out, and
 * the views it returns are registered so that clicks and exposures reach both NativeAdManager and
 * AdEventEngine. The nativeAdManager field is shared by showAd, the bidding code and the
 * interaction callbacks, and it is created on first use when none was set from outside.
 */
package com.evveza.ad.partner.ApiFactory.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.api.ApiUtils;
import com.evveza.ad.newpartner.api.base.NativeAdManager;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.videoPlayer.YYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<NativeResponse> {

    private static final String TAG = "NativeFeedAdObj";
    /**
     * Built by showAd only for video ads; getView, pause, resume and the notifier's resume all
     * read it.
     */
    private YYVideoPlayer videoPlayer;

    /**
     * Set from outside by NativeFeedAd for pooled ads; each method that needs it creates one when
     * it is still null.
     */
    public NativeAdManager nativeAdManager;

    public NativeFeedAdObj(NativeResponse api, AdContent adContent, YYAdViewSingleFactory singleFactory) {
        super(api, adContent, singleFactory);
    }



    /**
     * Applies a won bid. The stored real level moves into ecpmLevel, myEcpm becomes the real level
     * and ecpm becomes the second level. For example, a real level of 500 with myEcpm 600 and ecpm
     * 550 leaves 500, 600 and 550. For the one cp compared here, the response's own ecpm is also
     * set to myEcpm before the manager reports the win.
     */
    @Override
    public void biddingSuccess(int myEcpm, int ecpm) {
        if (nativeAdManager == null){
            nativeAdManager = new NativeAdManager();
        }
        if ("pdd".equals(adContent.getCp())){
            nativeAd.setEcpm(myEcpm);
        }
        nativeAdManager.biddingSuccess(nativeAd);
        adContent.setEcpmLevel(adContent.getRealEcpmLevel());
        adContent.setRealEcpmLevel(myEcpm);
        adContent.setSecondEcpmLevel(ecpm);
    }

    @Override
    public void registerViewForInteraction(View view, View logoView, View adLogo, View[] views, YYInteractionListener listener) {

    }

    @Override
    public void biddingFail(int errorCode, int winEcpm, String msg) {

    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        if (nativeAd == null) {
            return;
        }
        if (nativeAdManager == null){
            nativeAdManager = new NativeAdManager();
        }

        // A non-bidding ad takes its real level straight from the response's ecpm; a bidding ad
        // keeps the level that biddingSuccess set.
        if (!adContent.isBidding()){
            adContent.setRealEcpmLevel(nativeAd.getEcpm());
        }

        // Notifier handed to the rendered AdResponse: binding by view array reuses
        // bindViewToNative, resume restarts the video player, and on the read-page screen a
        // repeated show calls adShow on the response again.
        AdNativeNotifier adNativeNotifier = new AdNativeNotifier(){
            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                bindViewToNative(context, adContent, nativeAd, views);
            }

            @Override
            public void AdShowed(View wholeView) {

            }

            @Override
            public void resume() {
                if (adContent.adType == 2 && videoPlayer != null) {
                    videoPlayer.resume();
                }
            }

            @Override
            public void release() {

            }

            @Override
            public void AdShowedAgain(View wholeView) {
                if (AdSite.readPageScreen == adContent.getSiteId()) {
                    nativeAd.adShow();
                }
            }

            @Override
            public void startVideo() {

            }
        };

        // Image is the default; the video branch below switches adType when the response's ad type
        // is 2.
        adContent.adType = AdContent.AD_TYPE_IMAGE;
        String imgUrl = getImgUrl(nativeAd);
        // Content type 4 marks a download ad, which also takes the title as its app name; every
        // other ad gets an empty app name.
        adContent.isDownLoadAd = nativeAd.getContentType() == 4;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDesc();
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = imgUrl;
        AdResponse selfAdObject;

        if (nativeAd.getAdType() == 2) {
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            ApiVideoInfo videoInfo = nativeAd.getVideoInfo();
            // Autoplay is on only while Wi-Fi is connected; the loading style set here is replaced
            // below by a value chosen by site.
            videoPlayer = new YYVideoPlayer(context)
                    .setAutoPlay(NetworkUtils.isWifiConnected())
                    .setLoadingImgStyle(0)
                    .setDataSource(videoInfo.videoUrl)
                    .setVideoSize(nativeAd.getWidth(), nativeAd.getHeight());
            String videoCover = ApiUtils.getVideoCover(nativeAd);
            if (!TextUtils.isEmpty(videoCover)) {
                videoPlayer.setBeforeUrl(videoCover);
            }
            if (!TextUtils.isEmpty(videoInfo.endUrl)) {
                videoPlayer.setAfterWebUrl(videoInfo.endUrl);
            }
            if (AdSite.readPageScreen == adContent.getSiteId()) {
                videoPlayer.setLoadingImgStyle(1);
            }else {
                videoPlayer.setLoadingImgStyle(2);
            }
            // The player's callbacks go to the manager's adapter, which is reachable because
            // nativeAdManager was made non-null at the start of showAd.
            videoPlayer.setCallBack(this.nativeAdManager.mApiManager.mAdapter);
            selfAdObject = new AdResponse(nativeAd.getTitle(), ApiUtils.getDesc(nativeAd), nativeAd.getButtonStr(), nativeAd.getIconUrl(), "", videoPlayer, adNativeNotifier);
        } else {
            selfAdObject = new AdResponse(nativeAd.getTitle(), ApiUtils.getDesc(nativeAd), nativeAd.getButtonStr(), nativeAd.getIconUrl(), imgUrl, adNativeNotifier);
        }

        // Any exception while reading app info only skips that info, and display carries on.
        try {
            YYAdAppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo != null) {
                selfAdObject.setAdAppInfo(appInfo);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        selfAdObject.setAdContent(adContent);
        selfAdObject.setEcpmLevel(ecpmLevel);
        // The native view is created before adShowPre so the engine can place it in viewGroup; the
        // views the engine returns are then registered for clicks and exposure.
        selfAdObject.adView = createNativeView(context);
        View[] viewList = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, selfAdObject);
        bindViewToNative(context, adContent, nativeAd, viewList);
    }

    /**
     * Returns the first image URL, or an empty string when the list is null or empty.
     */
    private static String getImgUrl(NativeResponse nativeAd) {
        String imgUrl = "";
        List<String> imgUrlList = nativeAd.getImageList();
        if (imgUrlList != null && imgUrlList.size() != 0) {
            imgUrl = imgUrlList.get(0);
        }
        return imgUrl;
    }

    /**
     * Registers a single click target with the response; a null or empty view list registers
     * nothing.
     */
    private void bindViewToNative(Context context, AdContent adContent, NativeResponse nativeADData, View[] viewList) {
        if (nativeAdManager == null) {
            nativeAdManager = new NativeAdManager();
        }
        if (null == viewList || viewList.length == 0) {
            return;
        }

        List<View> clickViewList = new ArrayList<>();
        // 深度用户仅第一个视图可点击，否则仅最后一个
        if (adContent.isDepthUser()) {
            clickViewList.add(viewList[0]);
        } else {
            clickViewList.add(viewList[viewList.length - 1]);
        }
        // The flag passed here is false only on the read-page screen site, which also calls adShow
        // on the response from willShow and AdShowedAgain.
        nativeADData.registerViewForInteraction(clickViewList, adContent.getSiteId() != AdSite.readPageScreen,
                new NativeResponse.AdInteractionListener() {
            @Override
            public void onApiAdClick() {
                // The manager handles the click first, so the deep-link state it reports can be
                // copied into adContent before the engine logs the click.
                nativeAdManager.adClick(context, adContent.getCp(), adContent.getShowDlPopup(), false, nativeADData);
                adContent.deepLinkState = nativeAdManager.getDeepLinkState();
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onApiADExposed() {
                // An exposure is reported both to the manager and to the engine.
                nativeAdManager.adShow(nativeADData);
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }
        });
    }


    @Override
    public View getView(Context context) {
        // Returns the player once showAd has built one for a video ad; otherwise returns null.
        if (videoPlayer != null) {
            return videoPlayer;
        }
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        // Vertical means strictly taller than wide, as with 720x1280; a zero or negative dimension
        // counts as not vertical.
        if (nativeAd.getWidth() > 0 && nativeAd.getHeight() > 0) {
            return nativeAd.getWidth() < nativeAd.getHeight();
        }
        return false;
    }


    @Override
    public void pause() {
        // Acts only when adContent.adType is 2 and a player exists.
        if (adContent.adType == 2 && videoPlayer != null) {
            videoPlayer.pause();
        }
    }


    @Override
    public void willShow() {
        // Reports the impression before display only on the read-page screen site.
        if (AdSite.readPageScreen == adContent.getSiteId()) {
            nativeAd.adShow();
        }
    }


    @Override
    public boolean isValid() {
        // The ad stays valid while fewer than ApiUtils.getValidTime() milliseconds have passed
        // since loadAdTime.
        return System.currentTimeMillis() - loadAdTime < ApiUtils.getValidTime();
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonStr();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getDesc() {
        return ApiUtils.getDesc(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageList();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public void resume() {
        if (adContent.adType == 2 && videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // Releases the shared manager when one was created or set.
        if (nativeAdManager != null){
            nativeAdManager.release();
        }
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return nativeAd.getAppInfo();
    }

}
