package app.ad.core.mediation.dsp.floating;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import ad.adapter.NativeAdUtils;
import ad.core.slot.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.core.AppContext;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ads.api.sdk.ApiAdManager;
import app.ads.api.sdk.ad.feed.ApiFeedAd;
import app.ads.api.sdk.ad.feed.ApiFeedAdListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;

/**
 * Floating-layer loader of the in-house SDK. The ad is requested from the cp's handler as a feed
 * (request type 4, the handlers' native request) like the feed list does, and each usable item is
 * handed to the pool's registerListener as an ApiFloatingAd; failures go to onLoadFailure and
 * onError as in the list loader.
 */
public class FloatingAdLoader {

    public void loadNativeAd(Context context, AdRequest slot, AdFactory factory, NativeAdRegistry listener) {
        int reqNum = slot.adContentItem.adConfig.reqCount;
        if (reqNum <= 0) {
            reqNum = 1;
        }
        String ext = "";
        if (slot.extraParams != null) {
            ext = new Gson().toJson(slot.extraParams);
        }
        ads.sdk.callback.AdRequest request = new ads.sdk.callback.AdRequest.Builder().setCp(slot.adContentItem.adConfig.cp)
                .setAppId(slot.adContentItem.adConfig.appKey).setPlaceId(slot.adContentItem.adConfig.placeId)
                .setReqCount(reqNum).setWidth(slot.width).setHeight(slot.height)
                .setBidding(slot.adContentItem.isBidding()).setBidFloor(slot.adContentItem.getBidFloor())
                .setSiteId(slot.siteId).setStyle(slot.adContentItem.adConfig.style).setExtra(slot.adContentItem.adConfig.extra)
                .setAutoDownload(!slot.adContentItem.needsDownloadConfirm())
                .setNight(AppContext.isNightMode()).setSensibility(slot.adContentItem.adConfig.sensitivity)
                .setTriggerMode(slot.adContentItem.adConfig.triggerMode)
                .setLocalOption(slot.localOption)
                .setSessionId(slot.sessionId).setBookId(slot.bookId)
                .setChapterId(slot.chapterId)
                .setYyRequestId(slot.sign).setExtraParam(ext).setRequestType(4).setOpenBrowser(slot.apiOpenBrowser).build();
        ApiAdManager.getInstance().prepare(request).loadFeedAds(context, request, new ApiFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if ((code != AdErrorCode.ERROR_CODE_REQUEST_LIMIT) && (code != AdErrorCode.ERROR_CODE_NO_DEVICE_ID)) {
                    listener.onLoadFailure(code, message, slot);
                }
                listener.onError(code, message, slot);
            }

            @Override
            public void onAdLoad(List<ApiFeedAd> ads) {
                int count = 0;
                if (ads != null) {
                    for (ApiFeedAd item : ads) {
                        if (item == null || item.getMaterialType() == 0) {
                            continue;
                        }
                        ApiFloatingAd ad = new ApiFloatingAd(item, slot);
                        ad.setFactory(factory);
                        ad.setStyle(slot.requestAdType);
                        ad.setMaterial(NativeAdUtils.getMaterialKind(item));
                        ad.setBehavior(NativeAdUtils.getBehaviorKind(item));
                        ad.setCp(item.getCp());
                        ad.setAdRequestId("");
                        ad.getExtra().reportData = item.getReportData();
                        ad.setEcpm(item.getEcpm());
                        ad.getExtra().adType = item.getAdType();
                        ad.setAdName(item.getAdName());
                        ad.setBannerLogo(item.getBannerLogo());
                        listener.onAdLoaded(ad);
                        listener.registerListener(ad);
                        count++;
                    }
                }
                if (count == 0) {
                    listener.onLoadFailure(20009, "invalid_ad", slot);
                    listener.onError(20009, "invalid ad", slot);
                }
            }
        });
    }
}
