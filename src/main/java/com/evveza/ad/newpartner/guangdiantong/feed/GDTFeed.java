/*
 * Requests native feed ads for a slot from the SDK's NativeUnifiedAD and wraps each returned item
 * in a GDTFeedObj for the caller's YYNativeLoadListener. A failure, whether reported by the SDK or
 * an empty result, reaches the listener as advertisementLoadFail followed by onError. On success
 * each object is reported on its own, and then the whole list is passed through onAdLoad.
 */
package com.evveza.ad.newpartner.guangdiantong.feed;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;

import java.util.ArrayList;
import java.util.List;

public class GDTFeed {

    public void loadAd(final Context context, final YYAdSlot slot, final YYAdViewSingleFactory factory, final YYNativeLoadListener listener) {
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, slot.adContent.placeId, new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError error) {
                // 信息流广告加载失败
                listener.advertisementLoadFail(error.getErrorMsg(), slot);
                listener.onError(error.getErrorCode(), error.getErrorMsg(), slot);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty result counts as a failure with error code 0 and the message
                // "list null", and no onAdLoad call follows.
                if (list == null || list.isEmpty()) {
                    listener.advertisementLoadFail("list null", slot);
                    listener.onError(0, "list null", slot);
                    return;
                }

                List<YYNativeResponse> yyNativeObjs = new ArrayList<>();
                for (NativeUnifiedADData nativeUnifiedADData : list) {
                    GDTFeedObj feedObj = new GDTFeedObj(nativeUnifiedADData, slot);
                    feedObj.setFactory(factory);
                    // Items that match GDTUtils.isBanner203 get style 65 regardless of the slot;
                    // all others take the slot's own adStyle.
                    if (GDTUtils.isBanner203(nativeUnifiedADData)) {
                        // banner 203 样式
                        feedObj.setStyle(65);
                    } else {
                        feedObj.setStyle(slot.adStyle);
                    }
                    feedObj.setMaterial(GDTUtils.getAdMaterial(nativeUnifiedADData));
                    feedObj.setBehavior(GDTUtils.getBehavior(nativeUnifiedADData));
                    feedObj.setCp("guangdiantong");
                    feedObj.setRequestId("");
                    feedObj.setEcpm(nativeUnifiedADData.getECPM());

                    // Each object is announced before it is added, so advertisementLoadSuccess
                    // runs once per item in list order, and onAdLoad receives the items in that
                    // same order.
                    listener.advertisementLoadSuccess(feedObj);
                    yyNativeObjs.add(feedObj);
                }
                listener.onAdLoad(yyNativeObjs);
            }
        });
        // Sets bounds on the length of returned video ads.
        adManager.setMaxVideoDuration(60);
        adManager.setMinVideoDuration(5);


        int reqCount = slot.adContent.reqCount;
        // A missing or non-positive count still requests one ad: a reqCount of 0 or -3 becomes 1,
        // while 3 stays 3.
        if (reqCount <= 0) {
            reqCount = 1;
        }
        adManager.loadData(reqCount);// 请求的广告个数
    }
}
