/*
 * Requests one interstitial from the KsAdSDK load manager for the request's placement. On success
 * it wraps the first result in an InterstitialAd2, sets its style, material, behavior, price and
 * channel, and hands it to the InsertLoadListener. SDK errors and empty results go through
 * reportError, then onError.
 */
package app.ad.kuaishou.interstitial;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class InterstitialAdLoader {

    public void loadInterstitialAd2(final AdRequest adRequest, final InsertLoadListener listener) {
        // placeId must be a numeric string. Otherwise Long.parseLong throws NumberFormatException
        // before any listener is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.adConfig.placeId))
                .adNum(1)
                .build();
        // Without a load manager, only onError is called, with code 0.
        if (KsAdSDK.getLoadManager() == null) {
            listener.onError(0, "null obj", adRequest);
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.reportError(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // adNum(1) asks for a single ad, so only the first element is wrapped. A null or
                // empty list is reported as error 0.
                if (list != null && list.size() > 0) {
                    KsInterstitialAd ad = list.get(0);
                    InterstitialAd2 insertAd = new InterstitialAd2(ad, adRequest);
                    insertAd.setStyle(YYAdStyle.TEMPLATE_INSERT);
                    insertAd.setMaterial(4);
                    insertAd.setBehavior(YYAdBehavior.NONE);
                    insertAd.setEcpm(ad.getECPM());
                    insertAd.setCp("kuaishou");
                    insertAd.setAdRequestId("");
                    // The load is reported before the listener receives the ad.
                    listener.reportAdLoad(insertAd);
                    listener.onAdLoad(insertAd);
                } else {
                    listener.reportError(0, "list null", adRequest);
                    listener.onError(0, "list null", adRequest);
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

}
