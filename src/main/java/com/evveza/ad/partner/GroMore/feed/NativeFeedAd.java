/*
 * Requests GroMore native feed ads for one placement and sends each result either into the shared
 * read-ad pool or straight into a container on screen. The request is made only if the network is
 * up and the container has a positive measured size; every failure goes to
 * AdEventEngine.loadAdError with a code and a message. A download flag comes from
 * YYAdSdk.isShowAdPop and the AdContent popup setting, and it feeds both the GDT option and the
 * slot's download type. In the SDK callback, common-pool sites filter, wrap and pool every valid
 * ad, while other sites wrap the first ad and show it at once.
 */
package com.evveza.ad.partner.GroMore.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.gmore.GMUtils;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    public void loadAd(final Context context, final AdContent adContent, final ViewGroup container,
                       final YYAdViewSingleFactory factory) {
        // The connectivity check runs before anything else, so no SDK request is made offline;
        // this case reports error code 0.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        // The measured size later becomes the slot's image ad size, so a null size or a width or
        // height of zero or less aborts with code -1.
        AdEventHandler.AdViewSize viewSize = AdEventEngine.getInstance().adViewSize(adContent, container);
        if (null == viewSize || viewSize.width <= 0 || viewSize.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }

        // A zero or negative reqCount is raised to 1 so the slot always asks for at least one ad;
        // this changes the shared adContent for later readers.
        if (adContent.reqCount < 1) {
            adContent.reqCount = 1;
        }

        // 下载类型：允许弹出下载确认框时为1，否则为0
        int dl_type = 0;
        // Both conditions must hold: popups allowed by the SDK and showDlPopup equal to 1 give
        // dl_type 1, and anything else gives 0; the GDT confirm policy below inverts it, so
        // dl_type 1 becomes policy 0.
        if(YYAdSdk.isShowAdPop() && adContent.getShowDlPopup()==1){
            dl_type = 1;
        }

        // 腾讯广点通配置
        GMAdSlotGDTOption gmGdtConfig = new GMAdSlotGDTOption.Builder()
                .setGDTAutoPlayMuted(true)      //视频自动播放时静音
                .setGDTDetailPageMuted(true)    //视频进入落地页播放时静音
                .setAutoPlayPolicy(0)           //设置gdt视频自动播放策略
                .setDownAPPConfirmPolicy(dl_type==1 ? 0 : 1)         //设置gdt下载类广告安装前是否弹出二次确认框
                .setGDTMaxVideoDuration(60)     //设置gdt视频广告的最大视频时长，单位秒
                .setGDTMinVideoDuration(5)      //设置gdt视频广告的最小视频时长，单位秒
                .setNativeAdLogoParams(new FrameLayout.LayoutParams(0, 0))
                .build();

        // 百度广告配置
        GMAdSlotBaiduOption baiDuConfig = new GMAdSlotBaiduOption.Builder()
                .setCacheVideoOnlyWifi(true)
                .setDownloadAppConfirmPolicy(1)
                .build();

        // Ad style type 2 is fixed here, while the count, the image size and the download type
        // come from the values checked above.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setAdCount(adContent.reqCount)
                .setAdStyleType(2)
                .setImageAdSize(viewSize.width, viewSize.height)
                .setMuted(true)
                .setGMAdSlotBaiduOption(baiDuConfig)
                .setGMAdSlotGDTOption(gmGdtConfig)
                .setDownloadType(dl_type)
                .build();
        // A new unified ad object is built on every call and bound to the placement id from
        // adContent.
        GMUnifiedNativeAd unifiedNativeAd = new GMUnifiedNativeAd(context, adContent.getPlaceId());

        unifiedNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // An empty list counts as a load error with code 0, and nothing is pooled or
                // shown.
                if (ads.isEmpty()) {
                    //未获取到广告
                    AdEventEngine.getInstance().loadAdError(context, adContent,
                            0, "GMNativeAd list is empty");
                } else {
                    // Only the common-pool site takes the batch path; every other site renders
                    // immediately into the container passed to loadAd.
                    if (adContent.getSiteId() == AdSite.commonPool) {
                        // 筛选出有效的GMNativeAd
                        List<GMNativeAd> validAds = GMUtils.getValidNativeAd(ads);
                        // If GMUtils filtering leaves nothing, the error is reported and the
                        // method returns before load success is ever reported.
                        if (validAds.isEmpty()) {
                            AdEventEngine.getInstance().loadAdError(context, adContent,
                                    0, "Valid GMNativeAd list is empty");
                            return;
                        }

                        // Load success is reported once for the whole batch, before any wrapper is
                        // built.
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                        // The array is sized to the filtered list, so index i lines up with
                        // validAds.get(i).
                        NativeFeedAdObj[] nativeFeedAdObjs = new NativeFeedAdObj[validAds.size()];
                        for (int i = 0; i < validAds.size(); i++) {
                            GMNativeAd gmNativeAd = validAds.get(i);

                            NativeFeedAdObj ad = new NativeFeedAdObj(gmNativeAd, adContent, factory);
                            ad.setType(GMUtils.getAdType(gmNativeAd));
                            ad.ecpmLevel = adContent.getEcpmLevel();
                            // pendantUrl is overwritten on every pass, so after the loop it holds
                            // the value taken from the last valid ad.
                            adContent.pendantUrl = GDTUtils.getPendantUrl(gmNativeAd.getMediaExtraInfo());

                            nativeFeedAdObjs[i] = ad;
                        }
                        // The whole batch is handed to the pool in a single call.
                        ReadAdPool.getInstance().addAd(context, nativeFeedAdObjs);
                    } else {
                        // Only the first returned ad is used on this path, even when reqCount
                        // asked for more.
                        GMNativeAd ad = ads.get(0);

                        NativeFeedAdObj nativeFeedAdObj = new NativeFeedAdObj(ad, adContent, factory);
                        nativeFeedAdObj.setType(GMUtils.getAdType(ad));
                        nativeFeedAdObj.ecpmLevel = adContent.getEcpmLevel();
                        nativeFeedAdObj.showAd(context, container);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // SDK load failures are forwarded with the SDK's own error code and message.
                AdEventEngine.getInstance().loadAdError(context, adContent, adError.code, adError.message);
            }
        });
    }
}
