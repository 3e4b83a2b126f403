package app.ad.insert;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import ad.core.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.core.AppContext;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequestHandler;
import ma.my.m0.ma.mh.insert.InsertLoadListener;

/**
 * Insert (interstitial) loader of the in-house API SDK. The slot becomes an SDK request as in the
 * feed list loader; the handler ApiManager keeps for the cp loads its insert ads (loadBanner,
 * request type 1) and the first one that can show reaches the pool wrapped as an ApiInsertAd.
 */
public class InsertAdLoader {

    public void loadInsertAd(Context context, AdRequest adSlot, InsertLoadListener listener) {
        ads.sdk.callback.AdRequest request = apiRequest(adSlot);
        AdRequestHandler handler = AdSdk.getApiManager().getAdapter(request);
        if (handler == null) {
            reportError(listener, -100815, "no adapter for cp " + request.cp, adSlot);
            return;
        }
        handler.loadBanner(context, request, new InsertAdLoadListener() {
            @Override
            public void onAdLoad(List<InsertAd> ads) {
                if (ads != null) {
                    for (InsertAd item : ads) {
                        if (item == null || !item.canShow()) {
                            continue;
                        }
                        ApiInsertAd ad = new ApiInsertAd(item, adSlot);
                        ad.setStyle(adSlot.requestAdType);
                        ad.setCp(item.getCp());
                        ad.setAdRequestId("");
                        ad.setEcpm(item.getEcpm());
                        listener.onAdLoaded(ad);
                        listener.onAdLoad(ad);
                        return;
                    }
                }
                listener.onLoadFailure(20009, "invalid_ad", adSlot);
                listener.onError(20009, "invalid ad", adSlot);
            }

            @Override
            public void onError(int code, String message) {
                reportError(listener, code, message, adSlot);
            }
        });
    }

    /** The API SDK's request (type 1) for a pool's slot, as the feed list loader builds its own. */
    public static ads.sdk.callback.AdRequest apiRequest(AdRequest adSlot) {
        int reqNum = adSlot.adContentItem.adConfig.reqCount;
        if (reqNum <= 0) {
            reqNum = 1;
        }
        String ext = "";
        if (adSlot.extraParams != null) {
            ext = new Gson().toJson(adSlot.extraParams);
        }
        return new ads.sdk.callback.AdRequest.Builder().setCp(adSlot.adContentItem.adConfig.cp)
                .setAppId(adSlot.adContentItem.adConfig.appKey).setPlaceId(adSlot.adContentItem.adConfig.placeId)
                .setReqCount(reqNum).setWidth(adSlot.width).setHeight(adSlot.height)
                .setBidding(adSlot.adContentItem.isBidding()).setBidFloor(adSlot.adContentItem.getBidFloor())
                .setSiteId(adSlot.siteId).setStyle(adSlot.adContentItem.adConfig.style).setExtra(adSlot.adContentItem.adConfig.extra)
                .setAutoDownload(!adSlot.adContentItem.needsDownloadConfirm())
                .setNight(AppContext.isNightMode()).setSensibility(adSlot.adContentItem.adConfig.sensitivity)
                .setTriggerMode(adSlot.adContentItem.adConfig.triggerMode)
                .setLocalOption(adSlot.localOption)
                .setSessionId(adSlot.sessionId).setBookId(adSlot.bookId)
                .setChapterId(adSlot.chapterId)
                .setYyRequestId(adSlot.sign).setExtraParam(ext).setRequestType(1).setOpenBrowser(adSlot.apiOpenBrowser).build();
    }

    /** A load error reaches the pool; -100810 and -100811 as errors only, as in the feed list loader. */
    public static void reportError(AdLoadListener listener, int code, String message, AdRequest adSlot) {
        if ((code != -100810) && (code != -100811)) {
            listener.onLoadFailure(code, message, adSlot);
        }
        listener.onError(code, message, adSlot);
    }
}
