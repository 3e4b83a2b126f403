/*
 * Requests one native feed ad from the SDK for a slot and wraps the result for the framework.
 * loadAd builds an AdRequestParam from the slot's placeId with ad type 3, attaches a load
 * listener, then asks AiClkAdManager for a request object and invokes it. A loaded IMultiAdObject
 * is wrapped in a QTTFeedObj with its factory, style, material, behavior, partner tag and eCPM
 * set. It is then reported twice: through advertisementLoadSuccess and as a one-element list
 * through onAdLoad. A failure reaches both advertisementLoadFail and onError.
 */
package com.evveza.ad.newpartner.qutoutiao.feed;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.qutoutiao.QTTUtils;

import java.util.ArrayList;
import java.util.List;

public class QTTFeed {
    public void loadAd(YYAdSlot adSlot, YYAdViewSingleFactory factory, YYNativeLoadListener listener){
        //广告请求参数
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adSlot.adContent.placeId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        // A null object is reported only through advertisementLoadFail with the
                        // message "obj null", and no response object is built.
                        if (iMultiAdObject == null) {
                            listener.advertisementLoadFail("obj null", adSlot);
                            return;
                        }
                        QTTFeedObj info = new QTTFeedObj(iMultiAdObject, adSlot);
                        // Every field is set before the listener is told, so both success
                        // callbacks see a fully configured object.
                        info.setFactory(factory);
                        info.setStyle(adSlot.adStyle);
                        info.setMaterial(QTTUtils.getAdMaterial(iMultiAdObject));
                        info.setBehavior(QTTUtils.getBehavior(iMultiAdObject));
                        info.setCp("qtt");
                        info.setRequestId("");
                        // The eCPM is copied from the SDK object at load time and is not read
                        // again later.
                        info.setEcpm(iMultiAdObject.getECPM());
                        listener.advertisementLoadSuccess(info);
                        // The same single object is wrapped in a one-element list for the
                        // list-based callback.
                        List<YYNativeResponse> result = new ArrayList<>();
                        result.add(info);
                        listener.onAdLoad(result);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        listener.advertisementLoadFail(msg, adSlot);
                        // The SDK's failure message is passed to both callbacks, with error code 0
                        // for onError.
                        listener.onError(0, msg, adSlot);
                    }
                }).build();
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        // If the manager yields no request object, nothing is sent and no listener method is ever
        // called for this slot.
        if (request != null) {
            request.invokeADV(adRequestParam);
        }
    }
}
