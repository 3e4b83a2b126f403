package app.ad.sdk.platform.ptg.feed;

import android.content.Context;

import com.evveza.ad.R;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgFeedAd;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.ptg.AdTypeUtil;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.platform.ptg.PtgAdLoader;

/**
 * PTG native feed loader: loads the slot's feed ads through the PTG ad native and wraps each in a
 * PtgNativeAd whose views the factory builds; a failure goes to the listener, failure first, then
 * error.
 */
public class NativeFeedLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, AdFactory factory, NativeAdLoadListener listener) {
        int count = request.adContentItem.config.reqCount;
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.adContentItem.config.placeId)
                .setAdCount(count > 0 ? count : 1)
                .build();
        PtgAdSdk.getAdManager().createAdNative(context).loadFeedAd(context, slot, new PtgAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, request);
                listener.onError(code, message, request);
            }

            @Override
            public void onFeedAdLoad(List<PtgFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(0, "list null");
                    return;
                }
                List<NativeAd2> list = new ArrayList<>();
                for (PtgFeedAd data : ads) {
                    PtgNativeAd ad = new PtgNativeAd(data, request);
                    ad.setFactory(factory);
                    ad.setStyle(request.requestAdType);
                    ad.setMaterial(AdTypeUtil.resolveAdType(data, false));
                    ad.setBehavior(AdTypeUtil.resolveActionType(data));
                    ad.setCp("fanweisdk");
                    ad.setAdRequestId("");
                    ad.setAdName("泛为广告");
                    listener.onAdAdapterReady(ad);
                    list.add(ad);
                }
                listener.onAdLoad(list);
            }
        });
    }
}
