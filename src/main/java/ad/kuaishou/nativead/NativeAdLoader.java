/*
 * Requests native ads from KsAdSDK for the slot's place id, with live display turned on and shake
 * tied to the slot's sensitivity. Each returned ad is wrapped in a KsNativeAdWrapper carrying
 * material, interaction, ECPM and logo data, and is reported with onAdLoaded. The whole list then
 * goes to onAdLoad. Every failure calls onLoadFailure and then onError.
 */
package ad.kuaishou.nativead;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;

public class NativeAdLoader {

    public void loadNativeAd2(AdRequest adSlot, AdFactory data, NativeAdLoadListener callback) {
        // A zero or negative request count falls back to 1. Example: reqCount 0 requests 1 ad, and
        // reqCount 3 requests 3.
        int adNum = adSlot.adContentItem.config.reqCount;
        if (adNum <= 0) {
            adNum = 1;
        }

        // Live status and live style are both set to 1. Shake is enabled only when the configured
        // sensitivity is above 0.
        NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
        nativeAdExtraData.setShowLiveStatus(1);
        nativeAdExtraData.setShowLiveStyle(1);

        //是否支持摇一摇
        nativeAdExtraData.setEnableShake(adSlot.adContentItem.config.sensitivity > 0);

        // Parsing happens before the manager check, so a null or non-numeric place id throws
        // NumberFormatException instead of reaching the failure callbacks.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.adContentItem.config.placeId))
                .setNativeAdExtraData(nativeAdExtraData).adNum(adNum).build();

        // With no load manager, code 0 and "null manager" go to both failure callbacks.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onLoadFailure(0, "null manager", adSlot);
            callback.onError(0, "null manager", adSlot);
            return;
        }

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onLoadFailure(errCode, errMsg, adSlot);
                callback.onError(errCode, errMsg, adSlot);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> clientAdAdapters) {

                // Each ad is reported through onAdLoaded as soon as it is built. onAdLoad then
                // receives all of them in the SDK's order, so listeners see single ads before the
                // full list.
                if (clientAdAdapters != null && !clientAdAdapters.isEmpty()) {
                    List<NativeAd2> list = new ArrayList<>();
                    for (KsNativeAd adSource : clientAdAdapters) {
                        KsNativeAdWrapper ad = new KsNativeAdWrapper(adSource, adSlot);
                        ad.setFactory(data);
                        // The style comes from the request type, while material and behaviour are
                        // derived per ad through KsAdUtils; the draw loader uses fixed values for
                        // these instead.
                        ad.setStyle(adSlot.requestAdType);
                        ad.setMaterial(KsAdUtils.toMaterialCode(adSource));
                        ad.setBehavior(KsAdUtils.toInteractionCode(adSource));
                        ad.setCp("kuaishou");
                        ad.setAdRequestId("");
                        ad.setEcpm(adSource.getECPM());
                        ad.setAdName("快手广告");
                        ad.setBannerLogo(R.mipmap.ban_logo_ks);
                        callback.onAdLoaded(ad);
                        list.add(ad);
                    }
                    callback.onAdLoad(list);
                } else {
                    callback.onLoadFailure(0, "empty", adSlot);
                    callback.onError(0, "empty", adSlot);
                }
            }
        });
    }
}
