/*
 * Requests one full-screen video ad from the KsAdSDK load manager for the request's placement and
 * returns it as a FullScreenVideoAdWrapper. Each failure, whether it is a missing manager, an SDK
 * error, or a null or empty result, calls onLoadFailure and then onError with the same code,
 * message and request. On success, the first ad is wrapped and stamped with full-screen style,
 * material, behavior, channel tag and the ad's own eCPM. The listener then receives onAdLoaded
 * followed by onAdLoad.
 */
package app.ad.kuaishou.fullscreen;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class FullScreenVideoLoader {
    public void load(AdRequest adRequest, FullScreenLoadListener listener){
        // A non-numeric placeId throws NumberFormatException here, before the manager check and
        // before any listener call.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.config.placeId)).adNum(1).build();

        // With no load manager the request is abandoned at once with code 0 and message "null".
        if (KsAdSDK.getLoadManager() == null){
            listener.onLoadFailure(0, "null", adRequest);
            listener.onError(0, "null", adRequest);
            return;
        }

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onLoadFailure(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty ad list is reported the same way as a missing load manager.
                if (list == null || list.isEmpty()){
                    listener.onLoadFailure(0, "null", adRequest);
                    listener.onError(0, "null", adRequest);
                    return;
                }
                // Only the first ad is kept, which matches the adNum(1) request.
                KsFullScreenVideoAd ad = list.get(0);
                FullScreenVideoAdWrapper adWrapper = new FullScreenVideoAdWrapper(ad, adRequest);
                adWrapper.setStyle(YYAdStyle.FULL_SCREEN);
                adWrapper.setMaterial(4);
                adWrapper.setBehavior(YYAdBehavior.NONE);
                adWrapper.setCp("kuaishou");
                adWrapper.setAdRequestId("");
                // The wrapper's eCPM comes from the loaded ad itself.
                adWrapper.setEcpm(ad.getECPM());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }
        });
    }
}
