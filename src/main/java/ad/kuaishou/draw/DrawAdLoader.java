/*
 * Requests one draw ad from KsAdSDK for the slot's place id. The first returned KsDrawAd is
 * wrapped in a KsDrawAdWrapper with fixed style, material, behaviour and cp values, then handed to
 * the listener. Every failure path calls onLoadFailure and then onError with the same code and
 * message.
 */
package ad.kuaishou.draw;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;

public class DrawAdLoader {


    public void loadDrawAd2(AdRequest adSlot, AdFactory data, AdLoadListener callback) {
        // The place id is parsed before the load manager is checked, so a null or non-numeric id
        // throws NumberFormatException here and neither failure callback runs.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.adContentItem.config.placeId)).adNum(1).build();
        // With no load manager there is nothing to request, so code 0 and message "null" go to
        // both failure callbacks.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onLoadFailure(0, "null", adSlot);
            callback.onError(0, "null", adSlot);
            return;
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onLoadFailure(errCode, errMsg, adSlot);
                callback.onError(errCode, errMsg, adSlot);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    callback.onLoadFailure(0, "null", adSlot);
                    callback.onError(0, "null", adSlot);
                    return;
                }

                // Only the first ad is used, which matches the adNum(1) request.
                KsDrawAd nativeAdSource = list.get(0);
                KsDrawAdWrapper ad = new KsDrawAdWrapper(nativeAdSource, adSlot);
                ad.setFactory(data);
                ad.setStyle(14);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("kuaishou");
                ad.setAdRequestId("");
                // The SDK's ECPM is stored so that biddingSuccess and biddingFail in the wrapper
                // can later read it back through getEcpm.
                ad.setEcpm(nativeAdSource.getECPM());
                callback.onAdLoaded(ad);
                callback.onAdLoad(ad);
            }
        });
    }
}
