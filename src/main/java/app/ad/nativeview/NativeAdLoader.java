/*
 * Loads a single template native ad from the API SDK for an AdSlot and hands it to the listener
 * wrapped in a NativeAdWrapper. The request is built inline with request type 7. Settings are read
 * from adContentItem.info, sensibility is fixed at 0, info.localOption is sent as the extra, and
 * the slot's sign is set directly.
 */
package app.ad.nativeview;

import android.content.Context;

import com.google.gson.Gson;

import app.ads.api.sdk.ApiAdManager;
import app.ads.api.sdk.ad.template.ApiNativeAd;
import app.ads.api.sdk.ad.template.ApiNativeAdListener;
import ads.sdk.callback.AdRequest;
import ads.sdk.AdConfig;
import app.ad.feed3.NativeAdLoadListener;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.AdSlot;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.adapter.NativeAdUtils;

public class NativeAdLoader {
    public void loadNativeAd(Context context, AdSlot adSlot, AdFactory mFactory, NativeAdLoadListener listener) {
        // The request count comes from info.reqCount, and zero or negative values become 1, so at
        // least one ad is always requested. For example, reqCount 0 sends 1 and reqCount 3 sends
        // 3.
        int reqNum = adSlot.adContentItem.info.reqCount;
        if (reqNum <= 0) {
            reqNum = 1;
        }
        // Null extra parameters leave an empty string; otherwise they are serialized to JSON with
        // Gson.
        String ext = "";
        if (adSlot.extraParams != null) {
            ext = new Gson().toJson(adSlot.extraParams);
        }
        // Auto-download is enabled only when the item does not need download confirmation, and
        // night mode comes from AdConfig when the request is built.
        AdRequest mAdRequest = new AdRequest.Builder().setCp(adSlot.adContentItem.info.cp)
                .setAppId(adSlot.adContentItem.info.appId).setPlaceId(adSlot.adContentItem.info.placeId)
                .setReqCount(reqNum).setWidth(adSlot.width).setHeight(adSlot.height)
                .setBidding(adSlot.adContentItem.isBidding()).setBidFloor(adSlot.adContentItem.getBidFloor())
                .setSiteId(adSlot.siteId).setStyle(adSlot.adContentItem.info.style).setExtra(adSlot.adContentItem.info.localOption)
                .setAutoDownload(!adSlot.adContentItem.needConfirmDownload())
                .setNight(AdConfig.isNightMode()).setSensibility(0).setLocalOption(adSlot.localOption)
                .setSessionId(adSlot.sessionId).setBookId(adSlot.bookId).setSign(adSlot.sign)
                .setChapterId(adSlot.chapterId).setExtraParam(ext).setRequestType(7).setOpenBrowser(adSlot.apiOpenBrowser).build();
        // The outcome arrives only through this listener. Either onAdLoad or onError reports it
        // back to the caller.
        ApiAdManager.getInstance().prepare(mAdRequest).loadTemplateAd(context, mAdRequest, new ApiNativeAdListener() {
            @Override
            public void onAdLoad(ApiNativeAd obj) {
                // A null ad is reported with code 0 on both the failure and the error callback, so
                // the listener never gets a null wrapper.
                if (obj == null) {
                    listener.onLoadFailure(0, "obj is null", adSlot);
                    listener.onError(0, "obj is null", adSlot);
                } else {

                    // The wrapper takes its material, behavior, cp, eCPM and report data from the
                    // SDK ad, and its factory and style from the caller and the slot. The request
                    // id is set to an empty string.
                    final NativeAdWrapper adWrapper = new NativeAdWrapper(obj, adSlot);
                    adWrapper.setFactory(mFactory);
                    adWrapper.setStyle(adSlot.requestAdType);
                    adWrapper.setMaterial(NativeAdUtils.getMaterialKind(obj));
                    adWrapper.setBehavior(NativeAdUtils.getBehaviorKind(obj));
                    adWrapper.setCp(obj.getCp());
                    adWrapper.setAdRequestId("");
                    adWrapper.getExtra().reportData = obj.getReportData();
                    adWrapper.setEcpm(obj.getEcpm());
                    // The same wrapper is passed first to onAdLoaded and then to onAdReady.
                    listener.onAdLoaded(adWrapper);
                    listener.onAdReady(adWrapper);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Codes -100810 and -100811 are passed on as errors only, not as load failures
                if ((code != -100810) && (code != -100811)) {
                    listener.onLoadFailure(code, message, adSlot);
                }
                listener.onError(code, message, adSlot);
            }
        });
    }
}
