/*
 * Requests draw-feed ads through the mediation SDK and wraps each returned ad in a GrmDrawObj for
 * the app's listener. The request carries per-network extras (muted autoplay, video length bounds,
 * download confirmation policies) plus the request's place id, size and sign. For each returned ad
 * it fills in material, behavior, request id, cp, weight and eCPM from the best-eCPM info, the
 * media extras and the configs in GrmUtil. Express ads whose cp is neither a custom network nor
 * "guangdiantong" are reported as an event and dropped. Each kept ad goes to onAdLoaded one at a
 * time, then the whole list to onAdLoad, or a "list empty" failure if none remain.
 */
package com.evveza.ad.partner.grm.draw;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.evveza.ad.R;
import com.evveza.ad.partner.grm.GrmUtils;
import com.evveza.ad.partner.grm.cum.GrmUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.manager.AdManager;

/**
 * Holds no state; each loadAd call builds its own slot and ad native.
 */
public class GrmDraw {

    /**
     * Needs slot.adContentItem.adConfig to be non-null, since its placeId becomes the code id.
     */
    public void loadAd(Context context, AdRequest slot, AdFactory factory, NativeAdLoadListener listener) {
        // Extras are keyed by network-specific strings read by the mediation SDK; sound is off
        // twice over, muted and volume 0, and bid notification is turned on.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(0)
                        .build())
                .setExtraObject("key_baidu_request_parameters",
                        new RequestParameters.Builder()
                                .downloadAppConfirmPolicy(2).build())
                .setExtraObject("key_baidu_cache_video_only_wifi", true)
                .setExtraObject("key_gdt_min_video_duration", 5)
                .setExtraObject("key_gdt_max_video_duration", 60)
                .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.Default)
                .setExtraObject("key_gdt_native_logo_params", new FrameLayout.LayoutParams(0, 0))
                .setMuted(true)
                .setVolume((float) 0)
                .setBidNotify(true)
                .build();

        // Autoplay follows whether Wi-Fi is connected at request time, and the request's sign is
        // sent as the ext string.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(slot.adContentItem.adConfig.placeId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //广告尺寸
                .setImageAcceptedSize(slot.width, slot.height)
                //期望模板广告view的size
                .setExpressViewAcceptedSize(slot.width, slot.height)
                //当前广告槽位的配置参数
                .setMediationAdSlot(mediationAdSlot)
                .setIsAutoPlay(Util.Network.isWifiConnected())
                .setExt(slot.sign)
                .build();

        //请求广告
        TTAdSdk.getAdManager().createAdNative(context).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every failure path calls onLoadFailure before onError with the same code and
                // message.
                listener.onLoadFailure(code, message, slot);
                listener.onError(code, message, slot);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list is a failure with code 0.
                if (ads == null || ads.isEmpty()) {
                    listener.onLoadFailure(0, "list empty", slot);
                    listener.onError(0, "list empty", slot);
                    return;
                }

                List<NativeAd2> list = new ArrayList<>();
                // Pre-increment numbers the ads from 1, so the first ad gets index 1.
                int index = 0;
                for (TTDrawFeedAd ad : ads) {
                    GrmDrawObj feedObj = new GrmDrawObj(ad, slot);
                    feedObj.setFactory(factory);
                    feedObj.setStyle(slot.requestAdType);
                    feedObj.setMaterial(GrmUtils.getAdMaterial(ad));
                    feedObj.setBehavior(GrmUtils.getBehavior(ad));
                    feedObj.setAdRequestId(GrmUtils.getRequestId(ad));
                    feedObj.reportCp = "gromore";
                    feedObj.setAdIndex(++index);
                    // The style set above is overwritten here: live ads get 64 and all others keep
                    // the requested ad type.
                    if (feedObj.isLiveAd()) {
                        feedObj.setStyle(64);
                    } else {
                        feedObj.setStyle(slot.requestAdType);
                    }
                    try {
                        // Debug-only logging; any exception is caught so it cannot stop the ad
                        // from being built.
                        if (AdManager.getInstance().getSettings().isDebug()) {

                            if (ad.getMediationManager() != null && ad.getMediationManager().getBestEcpm() != null) {
                                MediationAdEcpmInfo showEcpm = ad.getMediationManager().getBestEcpm();
                                String ecpmLog = "onFeedAdLoad getEcpm: " + showEcpm.getEcpm() + " getSdkName: " + showEcpm.getSdkName()
                                        + " getCustomSdkName: " + showEcpm.getCustomSdkName() + " getRequestId: " + showEcpm.getRequestId()
                                        + " getChannel: " + showEcpm.getChannel() + " getAbTestId: " + showEcpm.getAbTestId()
                                        + " getErrorMsg: " + showEcpm.getErrorMsg() + " getLevelTag: " + showEcpm.getLevelTag()
                                        + " getRitType: " + showEcpm.getRitType() + " getScenarioId: " + showEcpm.getScenarioId()
                                        + " getSegmentId: " + showEcpm.getSegmentId() + " getSlotId: " + showEcpm.getSlotId()
                                        + " getSubChannel: " + showEcpm.getSubChannel() + " getSubRitType: " + showEcpm.getSubRitType()
                                        + " getReqBiddingType: " + showEcpm.getReqBiddingType();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // cp starts at "gromore" and is replaced in turn by the transform bean's cp,
                    // the local config's cp and the media extra "cp", so the last source present
                    // wins; e.g. "a", "b", "c" ends as "c".
                    String cp = "gromore";
                    GrmUtils.GrmTransformBean bean = GrmUtils.getTransformBean(ad.getMediaExtraInfo(), ad.getMediationManager());
                    if (bean != null && !TextUtils.isEmpty(bean.cp)) {
                        cp = bean.cp;
                        feedObj.getExtra().transformCp = cp;
                    }
                    if (ad.getMediationManager() != null) {
                        if (ad.getMediationManager().getBestEcpm() != null) {
                            // The best-eCPM request id replaces the one from GrmUtils only when it
                            // is non-empty.
                            String requestId = ad.getMediationManager().getBestEcpm().getRequestId();
                            if (!TextUtils.isEmpty(requestId)) {
                                feedObj.setAdRequestId(requestId);
                            }
                            // The winning slot id links the ad to a locally registered config,
                            // whose cp and cpWeight are used when that config exists.
                            String placeId = ad.getMediationManager().getBestEcpm().getSlotId();
                            if (!TextUtils.isEmpty(placeId)) {
                                feedObj.getExtra().slotId = placeId;
                                feedObj.commonParams().getExtra().adConfig = GrmUtil.getAdConfigByPlaceId(placeId);
                                if (feedObj.commonParams().getExtra().adConfig != null) {
                                    if (!TextUtils.isEmpty(feedObj.commonParams().getExtra().adConfig.cp)) {
                                        cp = feedObj.commonParams().getExtra().adConfig.cp;
                                    }
                                    feedObj.weight = feedObj.commonParams().getExtra().adConfig.cpWeight;
                                }
                            }
                        }

                        try {
                            // A failure here, such as a null extras map, is caught, and fields
                            // already set stay set; a nonzero Integer "weight" overrides the
                            // config weight.
                            Map<String, Object> mediaMap = ad.getMediaExtraInfo();
                            Object weightObj = mediaMap.get("weight");
                            if (weightObj instanceof Integer) {
                                int weight = (int) weightObj;
                                if (weight != 0) {
                                    feedObj.weight = weight;
                                }
                            }
                            Object absCpObj = mediaMap.get("abs_cp");
                            if (absCpObj instanceof String) {
                                feedObj.absCp = (String) absCpObj;
                            }
                            Object cpObj = mediaMap.get("cp");
                            if (cpObj instanceof String) {
                                cp = (String) cpObj;
                            }
                            Object realRequestIdObj = mediaMap.get("real_requestId");
                            if (realRequestIdObj instanceof String) {
                                feedObj.commonParams().getExtra().realRequestId = (String) realRequestIdObj;
                            }
                            Object realPlaceIdObj = mediaMap.get("real_placeId");
                            if (realPlaceIdObj instanceof String) {
                                feedObj.commonParams().getExtra().realPlaceId = (String) realPlaceIdObj;
                            }
                            Object customRefreshTimeObj = mediaMap.get("banner_refrehTime");
                            if (customRefreshTimeObj instanceof Integer) {
                                feedObj.commonParams().getExtra().refreshTime = (int) customRefreshTimeObj;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // cp is applied only after every source has been checked.
                    feedObj.setCp(cp);
                    //上报template流
                    if (ad.getMediationManager() != null && !GrmUtils.isCustomADNAd(feedObj.commonParams().getCp())) {
                        feedObj.commonParams().getExtra().isExpress = ad.getMediationManager().isExpress();
                        if (!"guangdiantong".equals(feedObj.commonParams().getCp()) && feedObj.commonParams().getExtra().isExpress) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("cp", feedObj.commonParams().getCp());
                            params.put("requestId", feedObj.commonParams().getSlot().sign);
                            if (ad.getMediationManager().getBestEcpm() != null) {
                                params.put("placeId", ad.getMediationManager().getBestEcpm().getSlotId());
                            }
                            AppContext.reportEvent("4-5-1", "show", 0, "", params);
                            continue;
                        }
                    }
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String adLog = "onFeedAdLoad title: " + ad.getTitle() +
                                " desc: " + ad.getDescription() +
                                " imageMode: " + ad.getImageMode() +
                                " imageUrl: " + (feedObj.getImageUrls().size() > 0 ? feedObj.getImageUrls().get(0) : " nil ") +
                                " videoUrl: " + (ad.getCustomVideo() != null ? ad.getCustomVideo().getVideoUrl() : " nil ") +
                                " isVideo: " + (feedObj.getMaterialType() == 2) +
                                " MediationManager: " + ad.getMediationManager() +
                                " 是否是模板: " + feedObj.commonParams().getExtra().isExpress + " cp: " + feedObj.commonParams().getCp();
                    }

                    // The eCPM string is parsed as a float and truncated, e.g. "12.7" becomes 12;
                    // a missing or unparsable value leaves 0.
                    int ecpm = 0;
                    try {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getBestEcpm() != null) {
                            feedObj.getExtra().bestEcpmInfo = ad.getMediationManager().getBestEcpm();
                            ecpm = (int) Float.parseFloat(ad.getMediationManager().getBestEcpm().getEcpm());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    feedObj.setEcpm(ecpm);
                    feedObj.setAdName("穿山甲广告");
                    feedObj.setBannerLogo(R.mipmap.ban_logo_csj);
                    // Each ad is reported on its own before the list is sent.
                    listener.onAdLoaded(feedObj);
                    list.add(feedObj);
                }
                // If every ad was skipped, the request ends as a "list empty" failure rather than
                // an empty success.
                if (list.size() > 0) {
                    listener.onAdLoad(list);
                } else {
                    listener.onLoadFailure(0, "list empty", slot);
                    listener.onError(0, "list empty", slot);
                }
            }
        });
    }
}
