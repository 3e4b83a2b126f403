/*
 * Loads native feed ads from the vivo SDK for one AdContent. It either fills the shared pool with
 * every usable ad or shows the first ad in place. loadAd checks connectivity, makes sure at least
 * one ad is requested, and starts the load. The SDK listener then reports errors, load success,
 * shows and clicks through AdEventEngine. Pool-site loads keep only the ads that pass
 * VVUtils.getValidNativeAd and add them to ReadAdPool as one array. Other sites require the first
 * ad to pass VVUtils.checkMeetBanner before it is shown in viewGroup.
 */
package com.evveza.ad.partner.Vivo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.vivo.VVUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    public void loadAd(final Context context, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory factory) {

        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context,adContent,0,"network error");
            return;
        }
        // A count of zero or less is corrected to 1 on the shared AdContent itself, so the builder
        // never asks for zero ads and later readers see 1.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adContent.getPlaceId());
        builder.setAdCount(adContent.reqCount);
        NativeAdParams adParams = builder.build();
        // The context is cast to Activity, so callers must pass an Activity context.
        VivoNativeAd vivoNativeAd = new VivoNativeAd((Activity) context, adParams, new NativeAdListener() {

            @Override
            public void onNoAD(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context,adContent,adError.getErrorCode(),adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // An empty list or a null first item counts as a load error with code 0 and an
                // empty message, before any filtering.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    AdEventEngine.getInstance().loadAdError(context,adContent,0,"");
                    return;
                }
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // The pool path filters every returned ad, not only the first. If nothing
                    // survives, that is reported as an error instead of adding an empty array.
                    List<NativeResponse> validAds = VVUtils.getValidNativeAd(list);
                    if (validAds.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context,adContent,0,"bd list is empty");
                        return;
                    }
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // Slots are filled in filter order; for example, 3 valid ads fill indexes 0 to
                    // 2. Each wrapper carries the SDK type and the SDK price as ecpmLevel.
                    NativeFeedAdObj[] vvNativeFeedAdObjs = new NativeFeedAdObj[validAds.size()];
                    int i=0;
                    for (NativeResponse nr : validAds) {
                        NativeFeedAdObj vvNativeFeedAdObj = new NativeFeedAdObj(nr,adContent,factory);
                        vvNativeFeedAdObj.setType(VVUtils.getType(nr));
                        vvNativeFeedAdObj.ecpmLevel = nr.getPrice();
                        vvNativeFeedAdObjs[i] = vvNativeFeedAdObj;
                        i++;
                    }
                    ReadAdPool.getInstance().addAd(context,vvNativeFeedAdObjs);
                } else {
                    // Outside the pool, only the first ad is used, and any extra ads from reqCount
                    // above 1 are dropped.
                    NativeResponse nr = list.get(0);
                    //过滤不符合要求的广告类型
                    if (!VVUtils.checkMeetBanner(adContent, nr)) {
                        AdEventEngine.getInstance().loadAdError(context,adContent,0,"style_error");
                        return;
                    }
                    // Success is reported only after the style check, so a load rejected as
                    // style_error is never also counted as a success.
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                    NativeFeedAdObj vvNativeFeedAdObj = new NativeFeedAdObj(nr,adContent,factory);
                    vvNativeFeedAdObj.setType(VVUtils.getType(nr));
                    vvNativeFeedAdObj.ecpmLevel = nr.getPrice();
                    vvNativeFeedAdObj.showAd(context,viewGroup);
                }

            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                // Show and click events are reported against adContent only. The NativeResponse
                // argument is not used, so ads from one load are not told apart.
                AdEventEngine.getInstance().adShow(adContent,null,null);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });
        // Loading starts only after the listener has been wired in through the constructor.
        vivoNativeAd.loadAd();
    }
}
