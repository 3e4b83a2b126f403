package app.ad.sigmob.feed;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import com.evveza.ad.base.v2.macro.YYAdBehavior;

/**
 * Loads Sigmob self-render feed ads for the slot; each one renders through the Sigmob view factory.
 */
public class NativeFeedAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener) {
        int count = adRequest.adContentItem.config.reqCount;
        if (count <= 0) {
            count = 1;
        }
        WindNativeAdRequest request = new WindNativeAdRequest(
                adRequest.adContentItem.adConfig.placeId, "", new HashMap<>());
        WindNativeUnifiedAd unifiedAd = new WindNativeUnifiedAd(request);
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                if (list == null || list.isEmpty()) {
                    listener.onLoadFailure(0, "list empty", adRequest);
                    listener.onError(0, "list empty", adRequest);
                    return;
                }
                int ecpm = 0;
                try {
                    if (!TextUtils.isEmpty(unifiedAd.getEcpm())) {
                        ecpm = Integer.parseInt(unifiedAd.getEcpm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<NativeAd2> result = new ArrayList<>();
                for (WindNativeAdData data : list) {
                    SigmobNativeAd ad = new SigmobNativeAd(data, unifiedAd, adRequest);
                    ad.setFactory(factory);
                    ad.setStyle(adRequest.requestAdType);
                    ad.setMaterial(4);
                    ad.setBehavior(YYAdBehavior.NONE);
                    ad.setEcpm(ecpm);
                    ad.setCp("sigmobsdk");
                    ad.setAdRequestId("");
                    listener.onAdAdapterReady(ad);
                    result.add(ad);
                }
                listener.onAdLoad(result);
            }

            @Override
            public void onAdError(WindAdError error, String placementId) {
                int code = error != null ? error.getErrorCode() : 0;
                String msg = error != null ? error.getMessage() : placementId;
                listener.onLoadFailure(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }
        });
        unifiedAd.setBidFloor(adRequest.adContentItem.adConfig.ecpmLevel);
        unifiedAd.setCurrency("CNY");
        unifiedAd.loadAd(count);
    }
}
