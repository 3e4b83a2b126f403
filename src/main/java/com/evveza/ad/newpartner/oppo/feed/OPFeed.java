/*
 * Loads native feed ads through the heytap mobad NativeAdvanceAd for the slot's place ID and turns
 * each returned INativeAdvanceData into an OPFeedObj. Each wrapper carries the slot's factory,
 * style and material, plus a fixed behavior, CP tag, empty request ID and zero ECPM. The whole
 * batch reaches the listener in one onAdLoad call, and failures reach it as both
 * advertisementLoadFail and onError.
 */
package com.evveza.ad.newpartner.oppo.feed;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.oppo.OPUtils;

import java.util.ArrayList;
import java.util.List;

public class OPFeed {

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener){
        new NativeAdvanceAd(context,slot.adContent.placeId, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> aListAD) {
                // A null or empty list counts as a failure and is reported with code 0 and the
                // message "list null", so the listener never gets an empty onAdLoad.
                if (aListAD != null && aListAD.size() > 0) {
                    List<YYNativeResponse> resList = new ArrayList<>();
                    for (INativeAdvanceData adData : aListAD) {
                        OPFeedObj obj =new OPFeedObj(adData,slot);
                        obj.setFactory(factory);
                        obj.setStyle(slot.adStyle);
                        obj.setMaterial(OPUtils.getAdMaterial(adData));
                        obj.setBehavior(12);
                        obj.setCp("oppo");
                        obj.setRequestId("");
                        obj.setEcpm(0);
                        resList.add(obj);
                    }
                    listener.onAdLoad(resList);
                }else {
                    listener.advertisementLoadFail("list null",slot);
                    listener.onError(0,"list null",slot);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // The SDK's code and message go to both failure callbacks, so listeners see the
                // same pair whichever one they handle.
                listener.advertisementLoadFail(msg,slot);
                listener.onError(code,msg,slot);
            }

        }).loadAd();
    }
}
