/*
 * Loads one feed ad through a fresh NativeAdManager and reports the result to the
 * YYNativeLoadListener. An ApiFeedObj is created before the request so the manager and the
 * download-dialog callback can reach it. On success the response, material, cp and a possibly
 * adjusted ecpm are filled into that object, which is then reported both singly and as a
 * one-element list. On failure both failure callbacks fire.
 */
package com.evveza.ad.newpartner.api.feed;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.api.ApiUtils;
import com.evveza.ad.newpartner.api.base.NativeAdManager;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class ApiFeed {

    public void loadAd(Context context, final YYAdSlot adSlot,
                       final YYAdViewSingleFactory factory, final YYNativeLoadListener listener) {

        NewAdContent sdkAdContent = adSlot.adContent;

        // A new manager per load, kept on the feed object, so later bidding, show and click
        // reports go through the manager that loaded the ad.
        NativeAdManager manager = new NativeAdManager();

        // Built with a null response; setNativeAd below fills it, so its getters are only usable
        // after a successful load.
        final ApiFeedObj nsNativeObj = new ApiFeedObj(null, adSlot);
        nsNativeObj.nativeAdManager = manager;
        manager.loadFeedAd(context, sdkAdContent.cp, sdkAdContent.appKey, sdkAdContent.placeId,
                sdkAdContent.ecpmLevel, sdkAdContent.showDlPopup, adSlot.width, adSlot.height,
        new NativeAdManager.FeedAdListener() {
            @Override
            public void onAdFail(int err, String msg) {
                // Failure is reported twice: once as a load failure with the message, and once as
                // an error with the code.
                listener.advertisementLoadFail(msg, adSlot);
                listener.onError(err, msg, adSlot);
            }

            @Override
            public void onNativeAdLoad(NativeResponse nativeResponse) {
                // A null response counts as a failure with code 0 and the text "list error".
                if (nativeResponse == null) {
                    listener.advertisementLoadFail("list error", adSlot);
                    listener.onError(0, "list error", adSlot);
                    return;
                }
                int ecpm = nativeResponse.getEcpm();
                // For cp "pdd" the ecpm is scaled by 0.74 and truncated by the int cast, so 1000
                // becomes 740 and 99 becomes 73.
                if ("pdd".equals(sdkAdContent.cp)) {
                    ecpm = (int) (ecpm * 0.74);
                }

                nsNativeObj.setNativeAd(nativeResponse);
                nsNativeObj.setFactory(factory);
                nsNativeObj.setStyle(adSlot.adStyle);
                nsNativeObj.setMaterial(ApiUtils.getAdMaterial(nativeResponse));
                nsNativeObj.setBehavior(0);
                nsNativeObj.setCp(sdkAdContent.cp);
                // Request id is left empty for these ads.
                nsNativeObj.setRequestId("");
                nsNativeObj.setEcpm(ecpm);
                listener.advertisementLoadSuccess(nsNativeObj);
                List<YYNativeResponse> fObjs = new ArrayList<>();
                fObjs.add(nsNativeObj);
                // The same object goes out again inside a single-element list, after the
                // single-object success callback.
                listener.onAdLoad(fObjs);
            }

            @Override
            public void downLoadDlgClose() {
                // Forwards the download dialog's dismissal to the feed object.
                nsNativeObj.onDownloadTipsDialogDismiss();
            }
        });
    }
}
