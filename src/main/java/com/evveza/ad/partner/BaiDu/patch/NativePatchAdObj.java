/*
 * Wraps one pre-roll NativeResponse so it can be rendered into a container. showAd writes the ad's
 * text and material into the shared AdContent. renderView picks image or video rendering from the
 * material type and the AdContent style, and AdEventEngine.adShowPre returns the views that
 * bindViewToNative registers with the SDK. The interaction listener reports exposure, clicks and
 * the first download start, and the download-window listener reports dialog close. The button,
 * icon, image URL, view and app info getters all return null, leaving showAd as the path that
 * renders the ad.
 */
package com.evveza.ad.partner.BaiDu.patch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativePatchAdObj extends YYNativeAdObjOld<NativeResponse> {

    public NativePatchAdObj(NativeResponse ad, AdContent adContent, YYAdViewSingleFactory factory) {
        super(ad, adContent, factory);
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDesc() {
        // getDesc returns the SDK title and getTitle the SDK description; showAd stores them the
        // same way.
        return nativeAd.getTitle();
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd.getDesc();
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public boolean isValid() {
        // Valid while the time since loadAdTime is below BDUtils.getValidTime().
        return System.currentTimeMillis() - loadAdTime < BDUtils.getValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        int width = nativeAd.getMainPicWidth();
        int height = nativeAd.getMainPicHeight();
        // Vertical only when strictly taller than wide.
        return width < height;
    }

    @Override
    public void pause() {
    }

    @Override
    public void registerViewForInteraction(View button, View splash_ad_logo, View sdk_logo, View[] other, YYInteractionListener interactionListener) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void screenSplashAdShow(ViewGroup splashContainer) {
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        String actionBut = nativeAd.getActButtonString();
        // When the SDK gives no button text, one of two fixed labels is chosen by whether the ad
        // needs an app download.
        if (TextUtils.isEmpty(actionBut)) {
            if (nativeAd.isNeedDownloadApp()) {
                actionBut = "立即下载";
            } else {
                actionBut = "查看详情";
            }
        }
        adContent.isDownLoadAd = nativeAd.isNeedDownloadApp();
        // The SDK description becomes the title and the SDK title the description, matching
        // getTitle and getDesc.
        adContent.adTitle = desc;
        adContent.adDesc = title;
        adContent.adAppName = nativeAd.isNeedDownloadApp() ? desc : "";
        adContent.adMaterialUrl = nativeAd.getImageUrl();

        AdNativeNotifier adNotifier;
        adNotifier = createNotifier(viewGroup);
        // Returns null when no style and material case matches, and then nothing is registered
        // below.
        View[] views = renderView(context, viewGroup, desc, title, actionBut, adNotifier);

        // The download-window listener is set before the views are registered, so a dialog opened
        // by the first click is already observed.
        nativeAd.setAdPrivacyListener(createAdPrivacyListener());
        bindViewToNative(adContent, viewGroup, nativeAd, views);
    }

    private View[] renderView(Context context, ViewGroup viewGroup, String desc, String title, String actionBut, AdNativeNotifier adNotifier) {
        View[] views = null;
        // NORMAL material renders as an image when the style is empty or "image". VIDEO material
        // renders as an image for style "image" and as an XNativeView for an empty style or
        // "video". Every other combination returns null. Example: VIDEO with style "image" shows
        // only the static picture.
        if (NativeResponse.MaterialType.NORMAL.equals(nativeAd.getMaterialType())) {
            // The isEmpty test comes first, so equals is never called on a null style.
            if (TextUtils.isEmpty(adContent.getStyle()) || adContent.getStyle().equals("image")) {
                AdResponse adResponse = new AdResponse(desc, title, actionBut, nativeAd.getIconUrl(), nativeAd.getImageUrl(), adNotifier);
                adContent.adType = AdContent.AD_TYPE_IMAGE;
                fillAppInfoIfNeed(adResponse);
                adResponse.setAdContent(adContent);
                adResponse.adView = createNativeView(context);
                views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
            }
        } else if (NativeResponse.MaterialType.VIDEO.equals(nativeAd.getMaterialType())) {
            if ("image".equals(adContent.getStyle())) {
                AdResponse adResponse = new AdResponse(desc, title, actionBut, nativeAd.getIconUrl(), nativeAd.getImageUrl(), adNotifier);
                adContent.adType = AdContent.AD_TYPE_IMAGE;
                fillAppInfoIfNeed(adResponse);
                adResponse.setAdContent(adContent);
                adResponse.adView = createNativeView(context);
                views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
            } else if (TextUtils.isEmpty(adContent.getStyle()) || adContent.getStyle().equals("video")) {
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                // The SDK view is rendered and becomes the response's media. It shows the download
                // frame only when the ad needs a download, the popup switch is on and showDlPopup
                // is 1.
                XNativeView nativeView = new XNativeView(context);
                nativeView.setNativeItem(nativeAd);
                nativeView.setBackgroundColor(0xffffff);
                nativeView.render();
                if (nativeAd.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                    nativeView.setUseDownloadFrame(nativeAd.isNeedDownloadApp());
                } else {
                    nativeView.setUseDownloadFrame(false);
                }
                AdResponse adResponse = new AdResponse(desc, title, actionBut, nativeAd.getIconUrl(), nativeView, adNotifier);
                fillAppInfoIfNeed(adResponse);
                adResponse.setAdContent(adContent);
                adResponse.adView = createNativeView(context);
                views = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);
            }
        }
        return views;
    }

    private void fillAppInfoIfNeed(AdResponse adResponse) {
        // Only action type 2 gets app info; otherwise the response keeps none.
        if (nativeAd.getAdActionType() == 2) {
            // 1：浏览类 2：应用下载类
            YYAdAppInfo appInfo = new YYAdAppInfo(
                    adContent.getCp(),
                    nativeAd.getBrandName(),
                    nativeAd.getPublisher(),
                    nativeAd.getAppPermissionLink(),
                    nativeAd.getAppPrivacyLink(),
                    nativeAd.getAppVersion()
            );
            adResponse.setAdAppInfo(appInfo);
        }
    }


    private NativeResponse.AdDownloadWindowListener createAdPrivacyListener() {
        return new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
                // do nothing
            }

            @Override
            public void adDownloadWindowClose() {
                // Only closing the download window is reported; the other callbacks are ignored.
                AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }
        };
    }

    private AdNativeNotifier createNotifier(final ViewGroup viewGroup) {
        return new AdNativeNotifier() {
            @Override
            public void AdShowed(View responseAdView) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                // This is the only notifier callback that does any work; it reruns registration
                // with the viewGroup captured when showAd ran.
                bindViewToNative(adContent, viewGroup, nativeAd, views);
            }

            @Override
            public void AdShowedAgain(View responseAdView) {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void release() {

            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }
        };
    }

    /**
     * Uses the same depth-user selection as the feed ad, but views[0] is always the view
     * registered and reported on exposure. Example: views [a, b, c] for a non-depth user makes
     * only c clickable while a is the registered view. A null or empty array does nothing.
     */
    private void bindViewToNative(final AdContent adContent, final ViewGroup viewGroup, final NativeResponse nativeResponse, View[] views) {
        if (views != null && views.length > 0) {
            List<View> the_views = new ArrayList<>();
            if (adContent.isDepthUser()) {
                the_views.addAll(Arrays.asList(views));
            } else {
                //不需要添加所有view，需要添加主要view
                the_views.add(views[views.length - 1]);
            }

            List<View> download = new ArrayList<>();
            List<View> open = new ArrayList<>();
            if (nativeResponse.isNeedDownloadApp() && YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                download.addAll(the_views);
            } else {
                open.addAll(the_views);
            }

            // A one-element array lets the anonymous listener change the flag, so adStartDownload
            // fires at most once per registration.
            boolean[] isNeedReport = {true};
            nativeResponse.registerViewForInteraction(views[0], download, open, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    AdEventEngine.getInstance().adShow(adContent, viewGroup, views[0]);
                }

                @Override
                public void onADExposureFailed(int reason) {
                }

                @Override
                public void onADStatusChanged() {
// 开始下载
                    if ((nativeResponse.getAdActionType() == 2 || nativeResponse.getAdActionType() == 3)
                            && nativeResponse.getDownloadStatus() > 0) {
                        if (isNeedReport[0]) {
                            isNeedReport[0] = false;
                            AdEventEngine.getInstance().adStartDownload(adContent);
                        }
                    }
                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onAdClick() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }
            });
        }
    }

    @Override
    public void biddingFail(int blockPrice, int reason, String realPrice) {
        // Only reasons 0 and 1 are forwarded, each as its own fixed code string; other reasons
        // send nothing.
        if (reason == 0) {
            nativeAd.biddingFail("203");
        } else if (reason == 1) {
            //竞胜失败
            nativeAd.biddingFail("900");
        }
    }

    @Override
    public void biddingSuccess(int blockPrice, int priceMode) {
        // blockPrice is sent as the win price in decimal string form; priceMode is not used.
        nativeAd.biddingSuccess(String.valueOf(blockPrice));
    }

    @Override
    public void willShow() {

    }
}
