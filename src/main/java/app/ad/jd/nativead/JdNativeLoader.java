/*
 * Requests native materials for one AdRequest through a new JADNative and wraps each returned
 * material in a JdNativeAd. Each ad is passed on its own to onAdLoaded as it is built, and then
 * the full list goes to onAdLoad. A load failure or an empty result calls onLoadFailure followed
 * by onError with the same code and message.
 */
package app.ad.jd.nativead;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import jd.JdMaterialUtils;

public class JdNativeLoader {
    public void load(final AdRequest adRequest, final AdFactory adFactory, final NativeAdLoadListener listener) {

        // requestAdType 61 asks the SDK for ad type 4, and every other type asks for 2. The slot
        // also carries the config's place id, and the request's width and height as the image
        // size.
        int materialType;
        if (adRequest.requestAdType == 61) {
            materialType = 4;
        } else {
            materialType = 2;
        }

        final JADSlot slot = new JADSlot.Builder()
                .setSlotID(adRequest.adContentItem.config.placeId)
                .setImageSize(adRequest.width, adRequest.height)
                .setAdType(materialType)
                .build();

        final JADNative jadNative = new JADNative(slot);

        jadNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                List<JADMaterialData> nativeAds = jadNative.getDataList();
                // A null or empty data list is treated as a failure with code 0 and message
                // "empty", rather than as a success with no ads.
                if (nativeAds == null || nativeAds.isEmpty()) {
                    listener.onLoadFailure(0, "empty", adRequest);
                    listener.onError(0, "empty", adRequest);
                } else {
                    List<NativeAd2> ads = new ArrayList<>();
                    for (JADMaterialData nativeAd : nativeAds) {
                        JdNativeAd jdNativeAd = new JdNativeAd(nativeAd, adRequest);
                        // Every ad from this load holds the same JADNative, which it needs for
                        // view registration and video reports. The eCPM is read from that shared
                        // handle's extra data, not from the individual material.
                        jdNativeAd.jadNative = jadNative;
                        jdNativeAd.setFactory(adFactory);
                        jdNativeAd.setStyle(adRequest.requestAdType);
                        jdNativeAd.setMaterial(JdMaterialUtils.getMaterialType(nativeAd));
                        jdNativeAd.setBehavior(JdMaterialUtils.getSpecType(nativeAd));
                        jdNativeAd.setCp("jdsdk");
                        jdNativeAd.setAdRequestId("");
                        jdNativeAd.setEcpm(jadNative.getJADExtra().getPrice());
                        jdNativeAd.setAdName("京东广告");
                        jdNativeAd.setBannerLogo(R.mipmap.ban_logo_jd);

                        listener.onAdLoaded(jdNativeAd);
                        ads.add(jdNativeAd);
                    }
                    listener.onAdLoad(ads);
                }
            }

            @Override
            public void onLoadFailure(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }
        });
    }
}
