/*
 * Turns mediation native-ad load requests into requests on the in-house AdLoader and reports the
 * outcome back through the mediation callbacks. load runs on a high-priority background task and
 * resolves cp from the network name. It fetches that cp's loader and builds an AdSlot sized from
 * the mediation slot, carrying a content item from createAdContentItem. The listener forwards
 * errors to callLoadFail. On success it wraps each AdResponse in a GmNativeAd, along with the
 * bidding flag, and passes the list to callLoadSuccess.
 */
package com.evveza.ad.partner.gmore.adapter.feed;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import app.ad.manager.AdManager;
import adsdk.core.ad.base.content.AdContentItem;
import com.evveza.ad.base.content.AdContentParams;
import ad.core.AdLoadListener;
import com.bririvan.sdk.ads.AdResponse;
import com.evveza.ad.base.slot.AdSlot;
import ads.xwuad.loader.AdLoader;
import com.evveza.ad.mediation.util.AdnNameResolver;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.ArrayList;
import java.util.List;

@Keep
public class YYGMNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Builds the request for a single ad whose placement is the network slot id from the service
     * config; every other field is a fixed value except requestType, which depends on the bidding
     * mode.
     */
    private AdContentItem createAdContentItem(GMCustomServiceConfig serviceConfig, String cp) {
        AdContentParams adContentParams = new AdContentParams();
        adContentParams.cp = cp;
        adContentParams.adCount = 1;
        adContentParams.siteId = -1;
        adContentParams.styleType = 2;
        adContentParams.appKey = "";
        adContentParams.floorPrice = 0;
        // For example, a bidding type of 1 gives requestType 1, and any other bidding type gives
        // 11.
        adContentParams.requestType = isBidding() ? 1 : 11;
        adContentParams.placeId = serviceConfig.getADNNetworkSlotId();
        adContentParams.level = 1;
        return new AdContentItem(adContentParams);
    }

    /**
     * The bidding type comes from the base adapter and is read again on every call, including once
     * per response in onAdLoaded.
     */
    private boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Keep
    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig serviceConfig) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                String cp = AdnNameResolver.resolveCp(serviceConfig.getADNNetworkName());

                if (AdManager.DebugFlags.debug) {
                    String message = "" + serviceConfig.getADNNetworkName() + "" + cp + " isBidding = " + isBidding();
                }

                // Unlike init, which passes the configured app id or key, this passes an empty app
                // id.
                AdLoader loader = AdManager.getInstance().obtainLoader(cp, "");
                AdSlot slot = new AdSlot.Builder()
                        .setSize(gmAdSlotNative.getWidth(), gmAdSlotNative.getHeight())
                        .setContentItem(createAdContentItem(serviceConfig, cp))
                        .setFromMediation(true)
                        .build();

                loader.load(context, slot, new AdLoadListener() {
                    @Override
                    public void onError(int adCode, String error, AdSlot adSlot) {
                        if (AdManager.DebugFlags.debug) {
                            String message = "" + cp + " code：" + adCode + " message：" + error;
                        }
                        // The loader's code and message reach the mediation layer unchanged.
                        callLoadFail(new GMCustomAdError(adCode, error));
                    }

                    @Override
                    public void onAdLoaded(@NonNull List<AdResponse> adResponse) {
                        // Wraps responses one to one, in the order received; an empty response
                        // list still ends in callLoadSuccess with an empty list.
                        List<GmNativeAd> list = new ArrayList<>();
                        for (AdResponse response : adResponse) {
                            list.add(new GmNativeAd(response, isBidding()));
                        }
                        if (AdManager.DebugFlags.debug) {
                            String message = "" + cp + " thread=" + Thread.currentThread().getName();
                        }
                        // Runs on whichever thread the loader calls back on, not necessarily the
                        // background task that started the load.
                        callLoadSuccess(list);
                    }
                });

            }
        });
    }
}
