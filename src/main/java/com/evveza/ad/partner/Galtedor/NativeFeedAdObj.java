/*
 * Adapts one Galtedor NativeAdData to the app's native ad base class, exposing its title,
 * description, image, icon and button text. showAd fills adContent with the ad's details, lets
 * AdEventEngine.adShowPre lay out the views, then stores them and binds SDK listeners and a click
 * handler. Exposure goes through adExpose at a time set by site: at bind time for readPageBanner,
 * in willShow for readPageScreen, and again on AdShowedAgain.
 */
package com.evveza.ad.partner.Galtedor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtedor.adsdk.nativ.NativeAdData;
import com.qq.e.ads.nativ.MediaView;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.galtedor.MLUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Galtedor NativeAdData. It builds the view, binds clicks and reports exposure.
 */
public class NativeFeedAdObj extends YYNativeAdObjOld<NativeAdData> {

    /**
     * Both are set only at the end of showAd; while adViews is null, willShow's exposure call
     * returns early.
     */
    NativeAdData nativeAdData;
    View[] adViews;

    public NativeFeedAdObj(NativeAdData nativeAd, AdContent adContent, YYAdViewSingleFactory adViewFactory) {
        super(nativeAd, adContent, adViewFactory);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void biddingSuccess(int ecpm, int secondEcpm) {

    }

    @Override
    public void biddingFail(int ecpm, int reason, String adSource) {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void willShow() {
        if (AdSite.readPageScreen == adContent.getSiteId()) {
            adExpose(nativeAdData, adViews);
        }
    }

    @Override
    public void registerViewForInteraction(View clickView, View closeView, View viewGroup, View[] clickViews, YYInteractionListener yyInteractionListener) {

    }

    @Override
    public View getView(Context context) {
        // showAd passes a video view into AdResponse only when nativeType is not 0.
        return nativeAd.getVideoView(context);
    }

    @Override
    public String buttonStr() {
        return MLUtils.buttonStr(nativeAd);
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
    public List<String> getImageUrls() {
        // Returns null rather than an empty list when there is no image URL; otherwise a
        // one-element list built as an anonymous ArrayList subclass.
        if(TextUtils.isEmpty(nativeAd.getImgUrl())) return null;
        return new ArrayList<String>(){{
          add(nativeAd.getImgUrl());
        }};
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    /**
     * For nativeType 0 at least two views are needed, since views[0] and views[1] are both passed.
     * The scan stops at the first ImageView, so a MediaView placed after it is never seen and
     * videoId stays 0. Other types pass views[0] twice with zero ids.
     */
    public void adExpose(NativeAdData adData, View[] views) {
        if (views == null || views.length <= 0) return;
        if (adData.getNativeType() == 0) {
            int imgId = 0, videoId = 0;
            for (View view : views) {
                if (view instanceof MediaView) {
                    videoId = view.getId();
                }
                if (view instanceof ImageView) {
                    imgId = view.getId();
                    break;
                }
            }

            adData.onExposed(views[0], views[1], videoId, imgId);
        } else {
            adData.onExposed(views[0], views[0], 0, 0);
        }
    }

    public void bindViewToNative(AdContent adContent, NativeAdData nativeAdData, View[] views) {
        if (views == null || views.length <= 0) {
            return;
        }
        // A one-element array lets the anonymous listener clear the flag, so adStartDownload is
        // reported only on the first progress update.
        final boolean[] isDown = {true};
        nativeAdData.registerNativeItemListener(new NativeAdData.NativeAdItemListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(int code) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADExposed() {
                // The show event is reported when the SDK calls back here, not directly by
                // adExpose.
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onProgressUpdate(int progress) {
                if (isDown[0]) {
                    isDown[0] = false;
                    AdEventEngine.getInstance().adStartDownload(adContent);
                }
            }

            @Override
            public void onDownloadFailed() {

            }

            @Override
            public void onInstalled() {

            }
        });

        // Only views[0] forwards clicks to the SDK; the click is then reported through
        // onADClicked.
        views[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdData != null) {
                    nativeAdData.onClicked(v);
                }
            }
        });

        if (adContent.getSiteId() == AdSite.readPageBanner) {
            adExpose(nativeAdData, views);
        }
    }

    @Override
    public boolean isVerticalAd() {
        // Equal video width and height count as not vertical.
        return nativeAd.video_width < nativeAd.video_height;
    }

    @Override
    public boolean isValid() {
        // Valid while the milliseconds since loadAdTime stay below MLUtils.nativeAdValidTime().
        return System.currentTimeMillis() - loadAdTime < MLUtils.nativeAdValidTime();
    }

    public void setAdInfo() {
        // An interact type of 1 marks a download ad; the title also fills the app name.
        adContent.isDownLoadAd = nativeAd.getInteractType() == 1;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDesc();
        adContent.adAppName = nativeAd.getTitle();
        adContent.adMaterialUrl = nativeAd.getImgUrl();
        adContent.adType = type;
    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        // The notifier exists before the views do; setViews fills them in after adShowPre so
        // AdShowedAgain can re-report exposure.
        AdNativeNotifier adNativeNotifier = new MHAdNativeNotifier(nativeAd, adContent);
        setAdInfo();
        AdResponse adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), MLUtils.buttonStr(nativeAd),
                nativeAd.getIconUrl(), nativeAd.getImgUrl(), nativeAd.getNativeType() == 0 ? null : nativeAd.getVideoView(context), adNativeNotifier);

        adResponse.adView = createNativeView(context);
        // These returned views drive exposure and clicks; bindViewToNative returns early if they
        // are null or empty.
        View[] views = AdEventEngine.getInstance().adShowPre(adContent, container, adResponse);
        ((MHAdNativeNotifier) adNativeNotifier).setViews(views);
        nativeAdData = nativeAd;
        adViews = views;
        bindViewToNative(adContent, nativeAd, views);
    }

    /**
     * Of its callbacks only AdShowedAgain acts, re-running the outer adExpose with the views given
     * by setViews.
     */
    class MHAdNativeNotifier implements AdNativeNotifier {

        View[] adViews;
        AdContent adContent;
        NativeAdData nativeAdData;

        public MHAdNativeNotifier(NativeAdData nativeAdData, AdContent adContent) {
            this.adContent = adContent;
            this.nativeAdData = nativeAdData;
        }

        @Override
        public void AdShowed(View view) {

        }

        @Override
        public void AdShowedAgain(View view) {
            adExpose(nativeAdData, adViews);
        }

        @Override
        public void release() {

        }

        @Override
        public void resume() {

        }

        @Override
        public void bindViewsToNative(AdShowPreRes adShowPreRes) {

        }

        @Override
        public void startVideo() {

        }

        @Override
        public void bindViewsToNative(View[] views) {

        }

        public void setViews(View[] adViews) {
            this.adViews = adViews;
        }
    }
}
