/*
 * Loads Kuaishou native ads and sends them one of two ways, depending on the ad's site. For the
 * common pool site, every ad that passes the validity filter is wrapped in a NativeFeedAdObj with
 * its eCPM and type, and the batch goes to ReadAdPool. The realized eCPM is taken from the first
 * valid ad. For any other site, only the first ad is checked for image validity and banner style
 * before being wrapped and shown at once into the caller's container. Failures at any step are
 * reported to AdEventEngine as load errors.
 */
package com.evveza.ad.partner.kuaishou;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.kuaishou.KSUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {




    /**
     * The result is delivered through AdEventEngine, ReadAdPool or showAd, never returned.
     * yyAdView is handed on to every wrapper that gets created.
     */
    public void loadAd(final Context context, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory yyAdView) {

        try {
            // Guarantees at least one ad is requested. For example, a reqCount of 0 or -3 becomes
            // 1 and is written back into adContent.
            if (adContent.reqCount <= 0) {
                adContent.reqCount = 1;
            }
            KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId())).adNum(adContent.reqCount).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                    if (list == null || list.isEmpty()){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "empty");
                        return;
                    }

                    // Pool requests may keep several ads. Other sites show only one.
                    if (adContent.getSiteId() == AdSite.commonPool) {

                        List<KsNativeAd> ksNativeAds = KSUtils.getValidNativeAd(list);



                        // The SDK can return ads that all fail KSUtils.getValidNativeAd. That case
                        // is reported separately from an empty SDK response.
                        if (ksNativeAds.size() <= 0) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "ks empty");
                            return;
                        }

                        // The first valid ad's eCPM becomes the realized level before success is
                        // reported.
                        adContent.setRealEcpmLevel(ksNativeAds.get(0).getECPM());

                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                        // The array is sized to the filtered list, so each slot is filled exactly
                        // once by the loop.
                        NativeFeedAdObj[] nativeAdObjs = new NativeFeedAdObj[ksNativeAds.size()];
                        int index = 0;
                        for (KsNativeAd ksNativeAd : ksNativeAds) {
                            NativeFeedAdObj nativeAdObj = new NativeFeedAdObj(ksNativeAd, adContent, yyAdView);
                            nativeAdObj.setType(KSUtils.getType(ksNativeAd));
                            nativeAdObj.ecpmLevel = ksNativeAd.getECPM();
                            nativeAdObjs[index++] = nativeAdObj;
                        }
                        ReadAdPool.getInstance().addAd(context, nativeAdObjs);

                    } else {

                        // Any extra ads returned beyond the first are dropped on this path.
                        KsNativeAd ksNativeAd = list.get(0);

                        if (!KSUtils.nativeAdImageValid(ksNativeAd)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "img error");
                            return;
                        }

                        // Image validity is checked before banner style. Each failure sends its
                        // own error message.
                        if (!KSUtils.checkMeetBanner(adContent, ksNativeAd)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                            return;
                        }

                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                        NativeFeedAdObj nativeAdObj = new NativeFeedAdObj(ksNativeAd, adContent, yyAdView);
                        nativeAdObj.setType(KSUtils.getType(ksNativeAd));
                        // On this path the ad is shown right after success is reported. It is not
                        // pooled.
                        nativeAdObj.showAd(context, viewGroup);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, String.valueOf(e.getMessage()));
        }

    }

}
