package ad.kuaishou.draw;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.ad.sdk.core.view.factory.AdFactory;
import app.sdk.ad.base.response.draw.DrawLoadListener;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.AdSlot;

/**
 * Loads a single draw ad; only the first ad in the result is wrapped.
 */
public class DrawAdLoader {


    public void loadDrawAd2(AdSlot adSlot, AdFactory data, DrawLoadListener callback) {
        // posId must parse as a long, or Long.parseLong throws before any callback fires.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.placement.adConfig.posId)).adNum(1).build();
        if (KsAdSDK.getLoadManager() == null) {
            callback.reportError(0, "null", adSlot);
            callback.onError(0, "null", adSlot);
            return;
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.reportError(errCode, errMsg, adSlot);
                callback.onError(errCode, errMsg, adSlot);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                // A null result and an empty result both report the "null" error.
                if (list == null || list.isEmpty()) {
                    callback.reportError(0, "null", adSlot);
                    callback.onError(0, "null", adSlot);
                    return;
                }

                KsDrawAd nativeAdSource = list.get(0);
                KsDrawAdWrapper ad = new KsDrawAdWrapper(nativeAdSource, adSlot);
                ad.setFactory(data);
                // Style, material and behavior are fixed values for every draw ad, not read from
                // the source ad.
                ad.setStyle(14);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("kuaishou");
                ad.setAdRequestId("");
                ad.setEcpm(nativeAdSource.getECPM());
                // onAdPrepared fires before onAdLoad.
                callback.onAdPrepared(ad);
                callback.onAdLoad(ad);
            }
        });
    }
}
