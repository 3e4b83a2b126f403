/*
 * Requests native feed ads from the GroMore SDK for one YYAdSlot and turns each returned
 * GMNativeAd into a GMFeedObj for the caller's YYNativeLoadListener. loadAd derives the ad count
 * and download type from the slot's NewAdContent, builds the GDT and Baidu platform options and a
 * GMAdSlotNative, then starts an asynchronous load. The callback either wraps and reports each ad
 * and then the whole list, or, on an empty list or SDK failure, calls both advertisementLoadFail
 * and onError.
 */
package com.evveza.ad.newpartner.gmore.feed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.gmore.GMUtils;

import java.util.ArrayList;
import java.util.List;

public class GMFeed {


    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        NewAdContent adContent = slot.adContent;
        // The configured request count is raised to at least one, so a reqCount of 0 or -2 still
        // asks for 1 ad.
        int count = adContent.reqCount;
        if (count < 1) {
            count = 1;
        }
        int downloadType;
        // Download type is 1 only when the slot allows the pop and the content asks for a download
        // dialog; otherwise it is 0.
        if (slot.showAdPop && adContent.showDownloadDialog()) {
            downloadType = 1;
        } else {
            downloadType = 0;
        }
        // 封装gromore需要的特定渠道参数
        GMAdSlotGDTOption gmAdSlotGDTOption = new GMAdSlotGDTOption.Builder()
                .setGDTAutoPlayMuted(true) // 广点通信息流视频自动播放时静音
                .setGDTDetailPageMuted(true) // 广点通信息流视频详情页静音
                .setAutoPlayPolicy(0)
                .setDownAPPConfirmPolicy(downloadType == 1 ? 0 : 1)
                .setGDTMaxVideoDuration(60) // 视频素材最大时长，单位为s
                .setGDTMinVideoDuration(5) // 视频素材最小时长，单位为s
                .setNativeAdLogoParams(new FrameLayout.LayoutParams(0, 0))
                .build();

        // Unlike the GDT option, whose confirm policy inverts the download type (1 gives 0, 0
        // gives 1), the Baidu confirm policy is fixed at 1 whatever downloadType is.
        GMAdSlotBaiduOption gmAdSlotBaiduOption = new GMAdSlotBaiduOption.Builder()
                .setCacheVideoOnlyWifi(true) // 仅在wifi状态下缓存视频
                .setDownloadAppConfirmPolicy(1)
                .build();

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setAdCount(count)
                .setAdStyleType(2)
                .setImageAdSize(slot.width, slot.height)
                .setMuted(true)
                .setGMAdSlotBaiduOption(gmAdSlotBaiduOption) // 百度平台配置项
                .setGMAdSlotGDTOption(gmAdSlotGDTOption) // 广点通平台配置项
                .setDownloadType(downloadType)
                .build();
        // Each call creates its own loader bound to the content's placeId.
        GMUnifiedNativeAd gmUnifiedNativeAd = new GMUnifiedNativeAd(context, slot.adContent.placeId);
        gmUnifiedNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // An empty result is reported as a failure with code 0, and the early return keeps
                // onAdLoad from ever receiving an empty list.
                if (ads.size() <= 0) {
                    listener.advertisementLoadFail("list empty", slot);
                    listener.onError(0, "list empty", slot);
                    return;
                }
                List<YYNativeResponse> responses = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    // Every wrapper starts with the content's ecpmLevel; GMFeedObj replaces it
                    // with the SDK's value when the ad is shown.
                    GMFeedObj obj = new GMFeedObj(ad, slot);
                    obj.setFactory(factory);
                    obj.setStyle(slot.adStyle);
                    obj.setMaterial(GMUtils.getAdMaterial(ad));
                    obj.setBehavior(GMUtils.getBehavior(ad));
                    obj.setCp(GMUtils.getCpName(ad));
                    obj.setRequestId("");
                    obj.setEcpm(slot.adContent.ecpmLevel);
                    // Each ad is announced on its own before the combined list is delivered.
                    listener.advertisementLoadSuccess(obj);
                    responses.add(obj);
                }

                listener.onAdLoad(responses);
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // Failures forward the SDK's own code and message to both listener methods.
                listener.advertisementLoadFail(adError.message, slot);
                listener.onError(adError.code, adError.message, slot);
            }
        });
    }
}
