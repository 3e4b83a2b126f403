/*
 * Loads stream (feed) ads for one placement through the Toutiao SDK's loadStream and wraps each
 * result as a TTPatchObj for the host listener. The AdSlot is built from the YYAdSlot like the
 * native loader's, except that no native ad type is set. Results arrive asynchronously, and each
 * outcome reaches the listener through a paired call sequence.
 */
package com.evveza.ad.newpartner.toutiao.patch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.ArrayList;
import java.util.List;

public class TTPatch {


    public void loadAd(Context context,
                       YYAdSlot yySlot,
                       YYAdViewSingleFactory factory,
                       YYNativeLoadListener listener) {

        // A missing or negative count becomes one, so reqCount 0 requests 1 ad and reqCount 2
        // requests 2.
        int reqCount = yySlot.adContent.reqCount > 0 ? yySlot.adContent.reqCount : 1;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(yySlot.adContent.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(yySlot.width, yySlot.height)
                .setAdCount(reqCount);

        // setAdloadSeq and setPrimeRit are applied only as a pair, and only for a non-empty
        // primeRit.
        if (!TextUtils.isEmpty(yySlot.primeRit)) {
            builder.setAdloadSeq(yySlot.loadSeq).setPrimeRit(yySlot.primeRit);
        }

        AdSlot slot = builder.build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadStream(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure, advertisementLoadFail receives only the message, while onError also
                // gets the SDK's code.
                listener.advertisementLoadFail(message, yySlot);
                listener.onError(code, message, yySlot);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Every wrapped ad is announced individually through advertisementLoadSuccess
                // before onAdLoad delivers the complete list, in the order the SDK returned it.
                if (list != null && !list.isEmpty()) {
                    List<YYNativeResponse> yyNativeResponses = new ArrayList<>();
                    for (TTFeedAd ad : list) {
                        TTPatchObj patchObj = new TTPatchObj(ad, yySlot);
                        patchObj.setFactory(factory);
                        patchObj.setStyle(yySlot.adStyle);
                        patchObj.setMaterial(TTUtils.getAdMaterial(ad));
                        patchObj.setBehavior(TTUtils.getBehavior(ad));
                        patchObj.setCp("toutiao");
                        patchObj.setRequestId(TTUtils.getRequestId(ad));
                        patchObj.setEcpm(0);
                        listener.advertisementLoadSuccess(patchObj);
                        yyNativeResponses.add(patchObj);
                    }
                    listener.onAdLoad(yyNativeResponses);
                } else {
                    // No ads at all, whether the list is null or empty, reports code 0 with the
                    // message "list empty".
                    listener.advertisementLoadFail("list empty", yySlot);
                    listener.onError(0, "list empty", yySlot);
                }
            }
        });
    }
}
