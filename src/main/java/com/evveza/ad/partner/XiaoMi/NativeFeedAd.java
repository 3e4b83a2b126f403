/*
 * Loads one native ad from the SDK for an ad slot and either stores it in the shared read-ad pool
 * or shows it right away. loadAd checks connectivity, then the SDK load listener validates the
 * returned data and reports success through AdEventEngine. It then wraps the data in a
 * NativeFeedAdObj carrying its type and the NativeAd instance. A failure at any step is reported
 * through loadAdError.
 */
package com.evveza.ad.partner.XiaoMi;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.xiaomi.XMUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class NativeFeedAd {
    private String TAG = "xm_native";

    public void loadAd(Context context, ViewGroup adRoot, AdContent ad, YYAdViewSingleFactory adViewFactory) {
        // No request is made while offline; the failure is reported with code 0 and a fixed
        // message.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, ad, 0, "network error");
            return;
        }
        NativeAd mNativeAd = new NativeAd();

        mNativeAd.load(ad.getPlaceId(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData adData) {
                // Data that fails the validity check counts as a load error with code 0, even
                // though the SDK reported success.
                if (!XMUtils.checkNativeAdValid(adData)) {
                    AdEventEngine.getInstance().loadAdError(context, ad, 0, "list empty");
                    return;
                }

                AdEventEngine.getInstance().advertisementLoadSuccess(ad);
                NativeFeedAdObj mAd = new NativeFeedAdObj(adData, ad, adViewFactory);
                mAd.setType(XMUtils.getType(adData));
                // The loader instance must be set before showAd, because
                // NativeFeedAdObj.bindViewToNative registers the rendered views on mNativeAd.
                mAd.mNativeAd = mNativeAd;
                // Common-pool ads are kept for later display, so adRoot is not used in that case.
                if(ad.getSiteId() ==AdSite.commonPool){
                    ReadAdPool.getInstance().addAd(context, mAd);
                }else{
                    mAd.showAd(context, adRoot);
                }

            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // The SDK's own code and message are passed on unchanged.
                AdEventEngine.getInstance().loadAdError(context, ad, code, msg);

            }
        });

    }

}
