/*
 * Loads a splash ad into the PPSSplashView passed in as slot.viewGroup and relays SDK events to a
 * YYSplashLoadListener and an HWSplashObj. The steps run in order: check the context, build an
 * AdSlotParam for the single placeId, create the splash object, attach the ad listener, then call
 * loadAd. A one-element boolean array shared with the anonymous listener records whether the load
 * succeeded. The click and show listener is attached only after a successful load.
 */
package com.evveza.ad.newpartner.huawei.splash;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.newpartner.huawei.HWUtils;

import java.util.ArrayList;
import java.util.List;

public class HWSplash {

    public void loadAd(Context context, YYAdSlot slot,
                       YYAdViewSingleFactory factory,
                       YYSplashLoadListener listener){
        // A null context fails at once with code 0, and only onError is called, not
        // advertisementLoadFail.
        if(context == null){
            listener.onError(0,"context is null", slot);
            return;
        }
        HiAd.getInstance(context).enableUserInfo(true);
        int mDeviceType = HWUtils.PHONE;
        List<String> mAdIds = new ArrayList<>(1);
        mAdIds.add(slot.adContent.placeId);
        AdSlotParam adSlotParam = new AdSlotParam.Builder()
                .setAdIds(mAdIds)
                .setDeviceType(mDeviceType)
                .setOrientation(1).build();
        // An array is used because a local captured by the anonymous listener must be effectively
        // final, while its element can still change.
        final boolean[] loadedAd = {false};
        // The slot's viewGroup must be a PPSSplashView, or the cast throws.
        PPSSplashView mSplashView = (PPSSplashView) slot.viewGroup;
        mSplashView.setAdSlotParam(adSlotParam);
        // The object is created before loading, so the same instance is reported on success and
        // later receives click, exposure and close.
        HWSplashObj splashObj = new HWSplashObj(mSplashView, slot);
        splashObj.setFactory(factory);
        splashObj.setStyle(10);
        splashObj.setLayout(100);
        splashObj.setChildrenIndex(0);
        splashObj.setMaterial(3);
        splashObj.setBehavior(0);
        splashObj.setCp("huawei");
        splashObj.setRequestId("");
        splashObj.setEcpm(0);
        mSplashView.setLogo(slot.splashLogoView);
        mSplashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Resetting the flag keeps a later dismissal from calling onAdClose for an ad that
                // never loaded.
                loadedAd[0] = false;
                listener.advertisementLoadFail("", slot);
                listener.onError(errorCode,"", slot);
            }
            @Override
            public void onAdDismissed() {
                if (loadedAd[0]) {
                    splashObj.onAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                loadedAd[0] = true;
                listener.advertisementLoadSuccess(splashObj);
                // The action listener is attached only after a successful load, so clicks and
                // shows are never forwarded for a failed request.
                mSplashView.setAdActionListener(new AdActionListener() {
                    @Override
                    public void onAdClick() {
                        // The global YYAdSdk flag is set before the click is forwarded to the
                        // splash object.
                        YYAdSdk.setHideOpenAd(true);
                        splashObj.onAdClick();
                    }

                    @Override
                    public void onAdShowed() {
                        splashObj.onAdExposed();
                    }
                });
            }
        });
        // The request starts last, after the slot parameters, logo and listener are in place.
        mSplashView.loadAd();
    }
}
