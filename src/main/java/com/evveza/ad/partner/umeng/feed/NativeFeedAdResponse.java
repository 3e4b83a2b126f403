/*
 * Adapts a loaded Umeng native feed ad to the YYNativeAdObjOld interface and drives its display.
 * showAd registers callbacks that report to AdEventEngine, copies title, description and image
 * into the AdContent, and wraps them in an AdResponse. On the target view's UI queue it then asks
 * AdEventEngine.adShowPre for trigger views. Those views, or ones later passed through the
 * notifier's bindViewsToNative, go to bindView, which finds the UMNativeLayout root and any
 * UMVideoView and binds them to the SDK ad.
 */
package com.evveza.ad.partner.umeng.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.UMNativeAD;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.umeng.union.widget.UMVideoView;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.umeng.UMUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAdResponse extends YYNativeAdObjOld<UMNativeAD> {

    public NativeFeedAdResponse(UMNativeAD nativeAd, AdContent adContent, YYAdViewSingleFactory yyAdViewSingleFactory) {
        super(nativeAd, adContent, yyAdViewSingleFactory);
    }

    @Override
    public void biddingFail(int winBid, int buyerBid, String buyerId) {

    }

    @Override
    public void biddingSuccess(int newPrice, int winBid) {

    }

    /**
     * Returns null; this adapter builds no view of its own and is displayed only through showAd.
     */
    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return UMUtils.getTitle(nativeAd);
    }

    @Override
    public String getDesc() {
        return UMUtils.getDesc(nativeAd);
    }

    @Override
    public boolean isValid() {
        return nativeAd.isValid();
    }

    @Override
    public void willShow() {

    }

    /**
     * Called from showAd before any binding, so clicks, SDK errors and exposure of this ad are
     * reported against the same AdContent; exposure passes nulls for the two extra arguments.
     */
    private void addEventListener(Context context) {
        nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
            @Override
            public void onClicked(View view) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onError(int error, String message) {
                AdEventEngine.getInstance().loadAdError(context, adContent, error, message);
            }

            @Override
            public void onExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }
        });
    }

    @Override
    public void screenSplashAdShow(ViewGroup detailNative) {

    }

    /**
     * Expects views to hold the UMNativeLayout root, plus a UMVideoView for type-2 ads; a null
     * array is ignored without reporting an error.
     */
    public void bindView(Context context, AdContent adContent, View[] views) {

        if (views == null) {
            return;
        }
        // 视频广告：仅在wifi环境下自动播放
        if (UMUtils.getType(nativeAd) == 2) {
            // Autoplay is on only when YYUtils reports "wifi"; any other network type, including
            // null, turns it off.
            nativeAd.setVideoAutoplay("wifi".equals(YYUtils.getNetworkType()));
        }

        UMNativeLayout container = null;
        UMVideoView videoView = null;
        List<View> clickView = new ArrayList<>();
        // Every passed view, the root and video view included, is registered as clickable; if
        // several UMNativeLayouts are passed, the last one becomes the container.
        for (View view : views) {
            clickView.add(view);
            if (view instanceof UMNativeLayout) {
                container = (UMNativeLayout) view;
            } else if (view instanceof UMVideoView) {
                videoView = (UMVideoView) view;
            }
        }

        // Without a root layout nothing is bound, and the failure is reported as a load error with
        // code 0.
        if (container == null) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "root layout error");
            return;
        }

        // 视频广告需要绑定视频View
        if (UMUtils.getType(nativeAd) == 2) {
            // A type-2 ad with no UMVideoView is reported and left unbound; otherwise the video
            // view is attached before the layout is bound.
            if (videoView == null) {
                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "not have video view");
                return;
            }
            nativeAd.bindVideoView(videoView);
        }
        nativeAd.bindView(context, container, clickView);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void registerViewForInteraction(View adView, View closeView, View dislikeView, View[] clickView, YYInteractionListener listener) {

    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Always a one-element list holding the ad's single image URL, even when that URL is null.
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(nativeAd.getImageUrl());
        return imageUrls;
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void showAd(Context context, ViewGroup nativeAdView) {
        addEventListener(context);
        try {
            // Of the notifier callbacks, only bindViewsToNative(View[]) acts, forwarding to
            // bindView; the others are empty.
            AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
                @Override
                public void AdShowed(View adView) {

                }

                @Override
                public void startVideo() {

                }

                @Override
                public void resume() {

                }

                @Override
                public void AdShowedAgain(View adView) {

                }

                @Override
                public void release() {

                }

                @Override
                public void bindViewsToNative(AdShowPreRes adShowPreRes) {

                }

                @Override
                public void bindViewsToNative(View[] views) {
                    bindView(context, adContent, views);
                }
            };

            String title = UMUtils.getTitle(nativeAd);
            String desc = UMUtils.getDesc(nativeAd);
            String icon = nativeAd.getIconUrl();

            String data = nativeAd.getImageUrl();
            // The ad is always marked as non-download, and the title doubles as the app name.
            adContent.isDownLoadAd = false;
            adContent.adTitle = title;
            adContent.adDesc = desc;
            adContent.adAppName = title;
            adContent.adMaterialUrl = data;

            // 广告数据对象，用来缓存广告的必要字段数据
            AdResponse adResponse = (UMUtils.getType(nativeAd) == 2) ?
                    new AdResponse(title, desc, "", icon, "", adNativeNotifier) :
                    new AdResponse(title, desc, "", icon, data, adNativeNotifier);
            // Type-2 ads get an empty material URL in AdResponse, while other types get the image
            // URL; adView holds the native view created by the base class.
            adResponse.adView = super.createNativeView(context);// 对象绘制的时候，需要用到的View，用于在加载广告的时候使用

            AdResponse finalAdResponse = adResponse;
            // Posting defers adShowPre and binding to the view's UI-thread queue, after the work
            // currently on it finishes.
            nativeAdView.post(() -> {
                View[] triggerViews = AdEventEngine.getInstance().adShowPre(adContent, nativeAdView, finalAdResponse);
                bindView(context, adContent, triggerViews);
            });

        } catch (Exception e) {
            // An exception while preparing the display is only printed and reported nowhere; the
            // posted block runs later, outside this try.
            e.printStackTrace();
        }
    }
}
