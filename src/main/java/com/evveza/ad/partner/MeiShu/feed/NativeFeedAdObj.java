/*
 * Adapts one RecyclerAdData item to the YYNativeAdObjOld interface so the shared rendering code
 * can show it. showAd copies the title, description and type into AdContent and builds an
 * AdResponse with a fresh view. It then asks AdEventEngine.adShowPre which views to use and binds
 * those views back to the SDK data. Clicks are reported through that binding, and for pattern type
 * 2 a tagged container also gets video playback. Getters read straight from the wrapped data, and
 * isValid measures the ad's age against MSUtils.nativeAdValidTime. The nested notifier forwards
 * only resume to one SDK subtype; its other hooks do nothing.
 */
package com.evveza.ad.partner.MeiShu.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.R;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.meishu.MSUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<RecyclerAdData> {

    public NativeFeedAdObj(RecyclerAdData ad, AdContent adContent,  YYAdViewSingleFactory yyAdViewSingleFactory) {
        super(ad, adContent, yyAdViewSingleFactory);
    }

    @Override
    public void showAd(Context context, ViewGroup parentView) {
        MSAdNativeNotifier notifier = new MSAdNativeNotifier(nativeAd, adContent);
        // Interaction type 1 marks the content as a download ad; any other value clears the flag.
        adContent.isDownLoadAd = nativeAd.getInteractionType() == 1;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDesc();
        // The title doubles as the app name.
        adContent.adAppName = nativeAd.getTitle();
        adContent.adType = MSUtils.getType(nativeAd);

        AdResponse adResponse = new AdResponse(
                nativeAd.getTitle(),
                nativeAd.getDesc(),
                MSUtils.buttonStr(nativeAd), nativeAd.getIconUrl(),
                MSUtils.imgUrl(nativeAd),
                notifier);
        YYSingleNativeView adView = createNativeView(context);
        adResponse.adView = adView;
        // adShowPre returns the views to bind; if it returns none, binding is skipped below.
        View[] bindView = AdEventEngine.getInstance().adShowPre(adContent,parentView,adResponse);
        bindViewToNative(adContent, nativeAd, bindView);
    }

    /**
     * Left empty; binding happens in bindViewToNative during showAd.
     */
    @Override
    public void registerViewForInteraction(View adView, View closeView, View hitView, View[] view, YYInteractionListener yyInteractionListener) {

    }

    /**
     * The first view must be a ViewGroup, because it is cast and used as the ad container. Every
     * returned view is registered, and a click on any of them reports adClicked.
     */
    private void bindViewToNative(AdContent adContent, RecyclerAdData adData, View[] view) {
        // With no views nothing is bound, so neither clicks nor video are wired.
        if (ArrayUtils.isEmpty(view)) {
            return;
        }
        adData.bindAdToView(view[0].getContext(), (ViewGroup) view[0], ArrayUtils.asList(view), () -> {
            AdEventEngine.getInstance().adClicked(adContent);
        });
        // 判断是否为自渲染，是则bindMediaView
        ViewGroup videoView = null;
        // The first view whose yyad_video_tag holds a ViewGroup becomes the video container; later
        // tagged views are ignored.
        for (View v : view) {
            Object videoTag = v.getTag(R.id.yyad_video_tag);
            if (videoTag instanceof ViewGroup) {
                videoView = ((ViewGroup) videoTag);
                break;
            }
        }
        // A media view is bound only for pattern type 2 and only if a container was found;
        // otherwise no video is bound.
        if (adData.getAdPatternType() == 2 && videoView != null) {
            // Every callback is empty, so video events are not reported.
            adData.bindMediaView(videoView, new RecyclerAdMediaListener() {
                @Override
                public void onVideoLoaded() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError() {

                }
            });
        }
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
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
    public void biddingSuccess(int highestPrice, int secondPrice) {
    }

    @Override
    public void biddingFail(int winnerEcpm, int reason, String adSource) {
    }

    @Override
    public List<String> getImageUrls() {
        // Returns a new list built from the SDK's image URLs.
        return CollectionUtils.newArrayList(nativeAd.getImgUrls());
    }

    @Override
    public View getView(Context context) {
        return nativeAd.getAdView();
    }

    @Override
    public void pause() {
        nativeAd.pauseVideo();
    }

    @Override
    public void resume() {
        nativeAd.resumeVideo();
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public boolean isValid() {
        // The ad stays valid while its age is below the limit. For example, if the limit were
        // 1800000 ms, an ad loaded 1800000 ms ago would already be invalid, because the comparison
        // is strict.
        return System.currentTimeMillis() - loadAdTime < MSUtils.nativeAdValidTime();
    }

    @Override
    public String buttonStr() {
        return MSUtils.buttonStr(nativeAd);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // No app info is provided for these ads.
        return null;
    }

    /**
     * 是否为竖版广告
     */
    @Override
    public boolean isVerticalAd() {
        // A square ad (width equal to height) counts as not vertical.
        return nativeAd.getWidth() < nativeAd.getHeight();
    }

    @Override
    public void screenSplashAdShow(ViewGroup parentView) {
    }

    @Override
    public void willShow() {
    }

    /**
     * Passed to AdResponse in showAd; every hook is empty except resume.
     */
    static class MSAdNativeNotifier implements AdNativeNotifier {
        AdContent adContent;
        RecyclerAdData nativeAdData;

        public MSAdNativeNotifier(RecyclerAdData adData, AdContent adContent) {
            this.nativeAdData = adData;
            this.adContent = adContent;
        }

        @Override
        public void startVideo() {

        }

        @Override
        public void AdShowed(View view) {
        }

        @Override
        public void bindViewsToNative(View[] view) {
        }

        @Override
        public void bindViewsToNative(AdShowPreRes showPreRes) {
        }

        @Override
        public void release() {

        }

        @Override
        public void resume() {
            // Only the GDTNativeUnifiedAdData subtype is resumed; other data types ignore resume.
            if (nativeAdData instanceof GDTNativeUnifiedAdData) {
                GDTNativeUnifiedAdData gdtNativeUnifiedAdData = ((GDTNativeUnifiedAdData) nativeAdData);
                gdtNativeUnifiedAdData.resume();
            }
        }

        @Override
        public void AdShowedAgain(View view) {

        }
    }
}
