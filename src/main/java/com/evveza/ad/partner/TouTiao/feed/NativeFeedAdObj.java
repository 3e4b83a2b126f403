/*
 * Adapts one ByteDance feed ad to the app's native ad response and live-ad interfaces. The
 * constructor parses the ad's extra media data into a live-field reader and, for live ads, marks
 * the shared ad content. The getters then read from the SDK ad, that reader or the content. showAd
 * is the rendering path. It copies ad details into the ad content and builds an AdResponse shaped
 * by image mode, site and whether two images are wanted. It then passes the response to the event
 * engine and registers the returned views with the SDK for click and show tracking.
 */
package com.evveza.ad.partner.TouTiao.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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

public class NativeFeedAdObj extends YYNativeAdObjOld<TTFeedAd> implements LiveNativeAdResponse{

    /**
     * Set by the constructor for every ad, live or not; for non-live ads its getters return their
     * defaults.
     */
    ILiveFiled liveObject;
    public NativeFeedAdObj(TTFeedAd ad, AdContent adContent, YYAdViewSingleFactory factory) {
        super(ad, adContent,factory);
        liveObject=new LiveFiledParser(ad.getMediaExtraInfo());
        // Live ads change the shared ad content before anything is shown: the live flag, whether a
        // coupon is offered, and style 64.
        if(ad.getImageMode()==166){ //直播广告特殊处理
            adContent.isLiveAd = true;
            adContent.hasCoupon=liveObject.hasCoupon();
            setStyle(64);
        }
    }

    /**
     * Maps the image mode to the ad-type code stored in the ad content. Mode 166 gives 4, modes 5
     * and 15 give 2, and anything else gives 1. For mode 15, the first check fails and the second
     * returns 2.
     */
    private int getAdType () {
        if (nativeAd.getImageMode() == 166) return 4;
        if (nativeAd.getImageMode() == 5 || nativeAd.getImageMode() == 15) return 2;
        return 1;
    }

    /**
     * Registers the SDK's click and show callbacks on views supplied by the event engine, and
     * registers nothing for a null or empty array. The first view is cast to ViewGroup as the
     * container, so it must be one. Depth users get the first view as the click item and every
     * view as clickable; others get only the last view in both lists. For example, with views
     * container, title and button, a depth user has clickItems [container] and clickAble all
     * three, while anyone else has [button] in both.
     */
    public void bindViewToNative(AdContent adContent, final TTFeedAd nativeAd, View[] nativeView) {
        if (nativeView != null && nativeView.length > 0) {
            List<View> clickItems = new ArrayList<>();
            if (adContent.isDepthUser())
                clickItems.add(nativeView[0]);
            else
                clickItems.add(nativeView[nativeView.length - 1]);
            List<View> clickAble = new ArrayList<>();
            if (adContent.isDepthUser())
                clickAble.addAll(Arrays.asList(nativeView));
            else
                clickAble.add(nativeView[nativeView.length - 1]);
            // Both click callbacks report the same click event, so a creative click and a plain
            // click are counted alike.
            nativeAd.registerViewForInteraction((ViewGroup) nativeView[0], clickItems, clickAble, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    AdEventEngine.getInstance().adShow(adContent, null, null);
                }
            });
        }
    }

    @Override
    public String buttonStr() {
        // Live ads take their button text from a helper that does not look at the SDK ad.
        return adContent.isLiveAd ? TTUtils.getLiveButtonStr() : TTUtils.buttonStr(nativeAd);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Returns null both when no SDK ad is held and when that ad carries no compliance info.
        if(nativeAd==null)
            return null;
        YYAdAppInfo yyAdAppInfo = null;
        ComplianceInfo ttAdAppInfo = nativeAd.getComplianceInfo();
        if (ttAdAppInfo != null) {
            yyAdAppInfo = new YYAdAppInfo(adContent.getCp(), ttAdAppInfo.getAppName(),
                    ttAdAppInfo.getDeveloperName(), ttAdAppInfo.getAppVersion());
            yyAdAppInfo.setPermissionsMap(ttAdAppInfo.getPermissionsMap());
            yyAdAppInfo.setPrivacyAgreement(ttAdAppInfo.getPrivacyUrl());
        }
        return yyAdAppInfo;
    }

    @Override
    public String getCouponAmountDesc() {
        return TTUtils.getCouponAmountDesc(liveObject,adContent.getSiteId(),layout);
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getGoodsName() {
        return liveObject!=null?liveObject.getGoodsName():"";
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
    public String getLiveName() {
        return liveObject!=null?liveObject.getAuthorNickName():"";
    }

    @Override
    public String getSellDesc() {
        // The sales count comes from the live reader, so a missing sell_num passes 0 to the
        // formatter.
        return String.format("销量 %s",TTUtils.getNumberFormat(liveObject.getSellNum()));
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public View getView(Context context) {
        return nativeAd.getAdView();
    }

    @Override
    public String getViewNumberDesc() {
        return TTUtils.getViewNumbersDescription(liveObject.getWatchCount());
    }

    @Override
    public boolean isCouponDirect() {
        return TTUtils.isCouponDirect(liveObject);
    }

    @Override
    public boolean isValid() {
        // An ad stays valid while the time since loadAdTime is strictly under the helper's limit.
        // If the limit were 30 minutes, an ad loaded 29 minutes ago would be valid and one loaded
        // exactly 30 minutes ago would not.
        return System.currentTimeMillis() - loadAdTime <  TTUtils.nativeAdValidTime();
    }


    @Override
    public boolean isVerticalAd() {
        // Every live ad counts as vertical whatever its image mode; other ads are vertical only
        // for modes 15 and 16.
        if(adContent.isLiveAd)
            return true;
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public void biddingFail(int reason, int winnerAdnId, String winnerAdnName) {
    }

    @Override
    public void biddingSuccess(int bidEcpm, int winnerAdnId) {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void registerViewForInteraction(View clickView, View creativeView, View adLogo, View[] closeView, YYInteractionListener yyInteractionListener) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        // The given context is not used; the view is later created from the container's own
        // context.
        showAd(container, false);
    }

    @Override
    public void willShow() {

    }


    /**
     * The ad content is filled first because the response builders and the event engine read those
     * fields. The steps after the response must keep their order, since bindViewToNative needs the
     * views that adShowPre returns.
     */
    public void showAd(ViewGroup adContainer, boolean loadTwo) {
        if (nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15) {
            // These are the same modes isVerticalAd treats as vertical for non-live ads.
            adContent.setSizeType(2);
        }
        adContent.isDownLoadAd = nativeAd.getInteractionType() == 4;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDescription();
        // The app name is filled only for download ads, which use the title as the name; other ads
        // get an empty string.
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = TTUtils.imgUrl(nativeAd);
        // Every non-live branch below overwrites this with AD_TYPE_VIDEO or AD_TYPE_IMAGE, so only
        // live ads keep the value from getAdType.
        adContent.adType = getAdType();
        // Of the notifier's callbacks, only the view-array bind does any work, binding those views
        // to the SDK ad.
        AdNativeNotifier nativeNotifier = new AdNativeNotifier() {

            @Override
            public void AdShowed(View view) {

            }

            @Override
            public void AdShowedAgain(View view) {

            }

            @Override
            public void bindViewsToNative(View[] nativeViews) {
                bindViewToNative(adContent, nativeAd, nativeViews);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes res) {

            }

            @Override
            public void resume() {

            }

            @Override
            public void release() {

            }


            @Override
            public void startVideo() {

            }
        };
        AdResponse ttFeedAdResponse;
        // Live ads build their response from the live reader and helper text, not from the SDK
        // ad's title and description. They add the streamer's name, viewer count, coupon text and
        // avatar, and pass the SDK's own view.
        if (nativeAd.getImageMode() == 166) {   //直播信息流广告
            View view = nativeAd.getAdView();
            ttFeedAdResponse = new AdResponse(TTUtils.getLiveTitle(liveObject,adContent.getSiteId()),
                    TTUtils.getLiveDescription(liveObject,adContent.getSiteId()),
                    liveObject.getAuthorNickName(),
                    TTUtils.getViewNumbersDescription(liveObject.getWatchCount()),
                    TTUtils.getCouponAmountDesc(liveObject,adContent.getSiteId(),layout),
                    TTUtils.isCouponDirect(liveObject),
                    TTUtils.getLiveButtonStr(),
                    liveObject.getAvatarUrl(),
                    null,
                    view, nativeNotifier);
        }else {
            switch (nativeAd.getImageMode()) {
                case 5:
                case 15:
                    // Modes 5 and 15 render the SDK's own view as a video, except on site 5 with
                    // style "image", which falls back to the image response.
                    View nativeView = nativeAd.getAdView();
                    nativeAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {

                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {

                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                        }
                    });
                    if (5 == adContent.getSiteId()) {
                        if (!TextUtils.isEmpty(adContent.getStyle()) && adContent.getStyle().equals("image")) {
                            adContent.adType = AdContent.AD_TYPE_IMAGE;
                            if (!loadTwo) {
                                ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), nativeNotifier);
                            } else {
                                ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), TTUtils.imgList(nativeAd), nativeNotifier);
                            }
                        } else {
                            adContent.adType = AdContent.AD_TYPE_VIDEO;
                            ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), nativeView, nativeNotifier);
                        }
                    } else {
                        adContent.adType = AdContent.AD_TYPE_VIDEO;
                        ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), nativeView, nativeNotifier);
                    }
                    break;
                default:
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    // With loadTwo, the image list is passed as well; this matches the loader,
                    // which rejects ads without images in that case.
                    if (!loadTwo) {
                        ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), nativeNotifier);
                    } else {
                        ttFeedAdResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(), TTUtils.buttonStr(nativeAd), TTUtils.iconUrl(nativeAd), TTUtils.imgUrl(nativeAd), TTUtils.imgList(nativeAd), nativeNotifier);
                    }
                    break;
            }
        }
        // When compliance details are present, they are attached so the response carries app name,
        // developer, permissions, privacy link and version.
        ComplianceInfo ttAdAppInfo = nativeAd.getComplianceInfo();
        if (ttAdAppInfo != null) {
            com.evveza.ad.base.v2.response.app.YYAdAppInfo yyAdAppInfo = new com.evveza.ad.base.v2.response.app.YYAdAppInfo(adContent.getCp(), ttAdAppInfo.getAppName(),
                    ttAdAppInfo.getDeveloperName(), ttAdAppInfo.getPermissionsMap(), ttAdAppInfo.getPrivacyUrl(), ttAdAppInfo.getAppVersion());
            ttFeedAdResponse.setAdAppInfo(yyAdAppInfo);
        }
        ttFeedAdResponse.setAdContent(adContent);
        // The response needs its content and view set before adShowPre receives it.
        ttFeedAdResponse.adView = createNativeView(adContainer.getContext());
        View[] views = AdEventEngine.getInstance().adShowPre(adContent, adContainer, ttFeedAdResponse);
        // A one-element array lets the anonymous listener clear the flag, so the start-download
        // event is reported once even though progress callbacks repeat.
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
        // Registration comes last, on the views adShowPre returned; if that is null or empty, no
        // interaction is registered.
        bindViewToNative(adContent, nativeAd, views);
    }

}
