/*
 * Requests native feed ads from the Meishu recycler loader for one slot and hands back at most one
 * wrapped ad. loadAd creates one MSFeedObj before the request. The listener's onAdReady fills that
 * object from the first returned ad and delivers it in a one-element list. The error and empty
 * paths call advertisementLoadFail and then onError. Exposure callbacks go to the same object, and
 * the download confirmation mode is set on the SDK's global config before the loader is built and
 * started.
 */
package com.evveza.ad.newpartner.meishu.feed;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.meishu.MSUtils;

import java.util.ArrayList;
import java.util.List;

public class MSFeed {

    public void loadAd(final Context context, final YYAdSlot slot,
                       final YYAdViewSingleFactory factory, final YYNativeLoadListener listener) {

        // A non-positive reqCount falls back to one: reqCount 0 requests 1 ad, and reqCount 3
        // requests 3, though onAdReady only uses the first.
        int loadAdNum = slot.adContent.reqCount > 0 ? slot.adContent.reqCount : 1;

        // Created with no ad so that onAdReady and onAdExposure share one instance; the ad is
        // attached later by setNativeAd.
        final MSFeedObj obj = new MSFeedObj(null, slot);
        RecyclerAdListener nativeAdListener = new RecyclerAdListener() {

            @Override
            public void onAdError() {
                listener.advertisementLoadFail("error", slot);
                listener.onError(0, "error", slot);
            }

            @Override
            public void onAdExposure() {
                obj.onAdExposed();
            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                // A null or empty list counts as a failure with reason "empty"; ads after index 0
                // are ignored.
                if (list != null && list.size() > 0) {
                    RecyclerAdData ad = list.get(0);

                    List<YYNativeResponse> nativeAdList = new ArrayList<>();
                    RecyclerAdData nativeAd = ad;
                    obj.setNativeAd(nativeAd);
                    obj.setFactory(factory);
                    obj.setStyle(slot.adStyle);
                    obj.setMaterial(MSUtils.getAdMaterial(nativeAd));
                    obj.setBehavior(MSUtils.getBehavior(nativeAd));

                    // A fixed source tag, an empty request id and zero ecpm, so this path carries
                    // no bidding price.
                    obj.setCp("meishu");
                    obj.setRequestId("");
                    obj.setEcpm(0);
                    nativeAdList.add(obj);
                    listener.onAdLoad(nativeAdList);
                } else {
                    listener.advertisementLoadFail("empty", slot);
                    listener.onError(0, "empty", slot);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onAdRenderFail(String message, int code) {

            }

        };
        // The mode is 1 only when slot.showAdPop and adContent.showDownloadDialog() are both true,
        // and 2 if either is false; it is written to the shared SDK config, so requests made after
        // this one see it too.
        int downloadMode = !slot.showAdPop || !slot.adContent.showDownloadDialog() ? 2 : 1;
        AdSdk.adConfig().downloadConfirm(downloadMode);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        RecyclerAdLoader nativeAd = new RecyclerAdLoader((Activity) context, slot.adContent.placeId, loadAdNum, nativeAdListener, true);
        nativeAd.loadAd();

    }
}
