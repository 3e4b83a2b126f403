/*
 * Requests native ads from the vivo SDK for one ad slot and hands the first usable one to the
 * caller's NativeAdLoadListener. One VivoNativeAdWrapper is created before the request, so the SDK
 * callbacks for click, show and close always have a target. The wrapper only receives its
 * NativeResponse and display settings once onADLoaded finds a usable response. Each failure path
 * reports onLoadFailure and then onError with the same code and message. Success reports
 * onAdLoaded with the wrapper, followed by onAdLoad with a one-item list.
 */
package ma.my.m0.mg.mo.vivonative;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.vivo.GalbeTecUtils;

public class NativeAdLoader {

    public void load(Context context, AdRequest adSlot, AdFactory adFactory, NativeAdLoadListener listener) {
        AdConfig config = adSlot.adContentItem.config;
        int count = config.reqCount;
        // A missing or non-positive reqCount still asks for one ad, so a config value of 0 or -3
        // requests exactly 1.
        if(count <= 0){
            count = 1;
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(config.placeId);
        builder.setAdCount(count);
        builder.setFloorPrice(adSlot.adContentItem.getFloorPrice());
        com.vivo.mobilead.nativead.NativeAdParams params = builder.build();
        VivoNativeAdWrapper wrapper = new VivoNativeAdWrapper(null, adSlot);
        // The context is cast to Activity, so callers must pass an Activity here.
        VivoNativeAd nativeAd = new VivoNativeAd((Activity) context, params, new NativeAdListener() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onLoadFailure(adError.getErrorCode(),adError.getErrorMsg(),adSlot);
                listener.onError(adError.getErrorCode(),adError.getErrorMsg(),adSlot);
            }

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                if(list != null && list.size() > 0){
                    NativeResponse validResponse = null;
                    // Only the first response whose material mode is not -1 is kept and later
                    // responses in the batch are dropped, so a list of three whose first item is
                    // -1 yields the second.
                    for (NativeResponse response : list) {
                        if(response.getMaterialMode() != -1){
                            validResponse = response;
                            break;
                        }
                    }
                    if(validResponse == null){
                        listener.onLoadFailure(20009,"invalid_ad",adSlot);
                        listener.onError(20009,"invalid ad",adSlot);
                        return;
                    }
                    List ads = new ArrayList<>();
                    wrapper.setNativeAd(validResponse);
                    wrapper.setFactory(adFactory);
                    wrapper.setStyle(adSlot.requestAdType);
                    wrapper.setMaterial(GalbeTecUtils.getMaterialType(validResponse));
                    wrapper.setBehavior(GalbeTecUtils.getAdTypeCode(validResponse));
                    wrapper.setCp("vivo");
                    wrapper.setAdRequestId("");
                    wrapper.setEcpm(validResponse.getPrice());
                    wrapper.setAdName("VIVO广告");
                    wrapper.setBannerLogo(R.mipmap.ban_logo_vivo);
                    ads.add(wrapper);
                    listener.onAdLoaded(wrapper);
                    listener.onAdLoad(ads);
                }else{
                    // A null or empty list is reported with code 0 and an empty message, unlike
                    // the 20009 used when responses exist but none is usable.
                    listener.onLoadFailure(0,"",adSlot);
                    listener.onError(0,"",adSlot);
                }
            }

            @Override
            public void onClick(NativeResponse response) {
                wrapper.onAdClick();
            }

            @Override
            public void onAdShow(NativeResponse response) {
                wrapper.onAdExposed();
            }

            @Override
            public void onAdClose() {
                wrapper.onAdClose();
            }
        });
        nativeAd.loadAd();
    }
}
