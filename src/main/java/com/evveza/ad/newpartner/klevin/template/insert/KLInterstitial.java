/*
 * Loads one interstitial from the Klevin SDK for the slot's place id. On success it wraps the ad
 * in a KLInterstitialObj with fixed style, material, behavior and cp values and hands it to the
 * caller's listener; on failure it passes the SDK error to the listener.
 */
package com.evveza.ad.newpartner.klevin.template.insert;

import android.content.Context;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;

public class KLInterstitial {

    public void loadAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        // placeId must parse as a long, or Long.parseLong throws before any request is sent or any
        // callback fires.
        builder.setPosId(Long.parseLong(adSlot.adContent.placeId)).setAdCount(1);
        InterstitialAd.load(builder.build(), new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                KLInterstitialObj ad = new KLInterstitialObj(interstitialAd, adSlot);
                ad.setStyle(11);
                ad.setMaterial(3);
                ad.setBehavior(0);
                ad.setCp("youkeying");
                ad.setRequestId("");
                // Both success callbacks fire, in this order, with the same object; the error path
                // likewise calls both failure methods.
                listener.advertisementLoadSuccess(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                listener.advertisementLoadFail(msg, adSlot);
                listener.onError(code, msg, adSlot);
            }
        });
    }
}
