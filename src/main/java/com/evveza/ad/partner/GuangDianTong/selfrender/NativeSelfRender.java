/*
 * Requests native unified ads for one placement and sends the SDK's asynchronous result either
 * into a shared read pool or straight onto the screen. loadAd builds the SDK request with a
 * listener, sets the video duration bounds and the request count, and then starts loading. The
 * listener later either reports an error to AdEventEngine or wraps the ads in NativeSelfRenderObj.
 * On pool sites every ad that passes validation is wrapped, while other sites show only the first
 * ad after image and style checks.
 */
package com.evveza.ad.partner.GuangDianTong.selfrender;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;
import java.util.Map;

public class NativeSelfRender {

    public void loadAd(Context context,
                       ViewGroup adGroup,
                       AdContent adContent,
                       boolean showThreeImg, YYAdViewSingleFactory singleFactory) {

        // The listener callbacks run after loadData returns and capture context, adContent,
        // adGroup and showThreeImg, so these must still be usable when the SDK answers.
        NativeUnifiedAD ad = new NativeUnifiedAD(context, adContent.getPlaceId(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context, adContent, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is reported as a load error with code 0 rather than treated
                // as a success.
                if (list == null || list.isEmpty()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list is null");
                    return;
                }
                // Site 666 caches all valid ads into the read pool instead of showing one
                if (adContent.getSiteId() == AdSite.commonPool ) {
                    List<NativeUnifiedADData> temp = GDTUtils.getValidNativeAd(list);
                    if (temp.size() > 0) {
                        // The pool's real eCPM level comes from the first filtered ad only, and it
                        // is set before success is reported.
                        adContent.setRealEcpmLevel(temp.get(0).getECPM());
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        NativeSelfRenderObj[] adObjs = new NativeSelfRenderObj[temp.size()];
                        int i = 0;
                        for (NativeUnifiedADData data : temp) {
                            NativeSelfRenderObj adObj = new NativeSelfRenderObj(data, adContent, singleFactory);
                            adObj.setType(GDTUtils.getType(data, adContent));
                            adObj.ecpmLevel = data.getECPM();
                            adContent.pendantUrl = GDTUtils.getPendantUrl(data.getExtraInfo());
                            adObjs[i] = adObj;
                            i++;
                        }
                        // All wrapped ads go into the pool in one call, and nothing is shown here.
                        ReadAdPool.getInstance().addAd(context, adObjs);
                    } else {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "gdt list empty");
                    }
                } else {

                    // Only the first ad is considered even if more were returned, so any later
                    // ones are dropped.
                    NativeUnifiedADData data = list.get(0);
                    if (!GDTUtils.nativeAdImageValid(data, showThreeImg)) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list null");
                        return;
                    }
                    // The image check runs before the style match, so an ad that fails both
                    // reports the image error.
                    if (!GDTUtils.checkMeetBanner(adContent, data, showThreeImg)) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                        return;
                    }
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeSelfRenderObj nativeObj = new NativeSelfRenderObj(data, adContent, singleFactory);
                    nativeObj.setType(GDTUtils.getType(data, adContent));
                    Map<String, Object> map = data.getExtraInfo();
                    adContent.pendantUrl = GDTUtils.getPendantUrl(map);
                    // Showing happens only after success was reported and the pendant URL was
                    // stored on adContent.
                    nativeObj.showAd(context, adGroup, showThreeImg);
                }
            }
        });

        ad.setMaxVideoDuration(60);
        ad.setMinVideoDuration(5);
        // A request count of zero or below is raised to 1, so for example a reqCount of -2 loads
        // one ad.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        ad.loadData(adContent.reqCount);

    }

}
