/*
 * Requests one full-screen-style template feed ad from the KsAdSDK load manager for the request's
 * placement and returns it to the caller as a FeedAdWrapper. The load is asynchronous. Every
 * failure notifies the listener through onLoadFailure and then onError with the same code, message
 * and request. A success takes the first returned ad, wraps it, stamps it with the factory, style,
 * material, behavior, channel tag and the ad's own eCPM, and then notifies the listener through
 * onAdLoaded and then onAdLoad.
 */
package app.ad.kuaishou.feed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class FeedAdLoader {
    public void load(AdRequest adRequest, AdFactory adFactory, AdLoadListener listener){
        // A placeId that is not a decimal long throws NumberFormatException here, before the load
        // manager is checked and before any listener is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.config.placeId)).adNum(1).build();

        // With no load manager no request is made, and the listener is failed at once with code 0
        // and message "null".
        if (KsAdSDK.getLoadManager() == null){
            listener.onLoadFailure(0, "null", adRequest);
            listener.onError(0, "null", adRequest);
            return;
        }

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onLoadFailure(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty result is treated like an SDK error, with the same code 0 and
                // message "null" as the missing-manager case.
                if (list == null || list.isEmpty()){
                    listener.onLoadFailure(0, "null", adRequest);
                    listener.onError(0, "null", adRequest);
                    return;
                }
                // Only the first ad is used, which matches the adNum(1) request.
                KsFeedAd ad = list.get(0);
                FeedAdWrapper adWrapper = new FeedAdWrapper(ad, adRequest);
                adWrapper.setFactory(adFactory);
                adWrapper.setStyle(YYAdStyle.TEMPLATE_FEED);
                adWrapper.setMaterial(4);
                adWrapper.setBehavior(YYAdBehavior.NONE);
                adWrapper.setCp("kuaishou");
                adWrapper.setAdRequestId("");
                adWrapper.setEcpm(ad.getECPM());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }
        });
    }
}
