/*
 * Requests a batch of feed ads from the API SDK and hands each usable one to a
 * NativeAdLoadListener as an ApiFeedAdWrapper. loadNativeAdList builds the SDK request with
 * apiRequest, loads through ApiAdManager, and on success turns each ad into a wrapper with wrap.
 * SDK errors go through reportError. The three helpers are public static and keep no state.
 */
package app.ad.feedlist;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.sdk.ApiAdManager;
import app.ads.api.sdk.ad.feed.ApiFeedAd;
import app.ads.api.sdk.ad.feed.ApiFeedAdListener;
import app.ads.api.sdk.ad.feed.ApiFeedAdWrapper;
import ads.sdk.callback.AdRequest;
import ads.sdk.constants.AdErrorCode;
import app.ad.core.AppContext;

import ad.core.AdLoadListener;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.adapter.NativeAdUtils;

public class NativeAdListLoader {
    public void loadNativeAdList(Context context, ad.core.slot.AdRequest adSlot, AdFactory mFactory, NativeAdLoadListener listener) {
        AdRequest mAdRequest = apiRequest(adSlot, 4);
        // The same request object is passed to prepare and then to loadFeedAds. The method returns
        // nothing; every outcome reaches the caller only through the listener callbacks below.
        ApiAdManager.getInstance().prepare(mAdRequest).loadFeedAds(context, mAdRequest, new ApiFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                reportError(listener, code, message, adSlot);
            }

            @Override
            public void onAdLoad(final List<ApiFeedAd> ads) {
                // Only the list itself and its first element are checked for null before the loop.
                if ((ads != null) && (!ads.isEmpty()) && (ads.get(0) != null)) {
                    List<NativeAd2> list = new ArrayList<>();
                    for (ApiFeedAd item : ads) {
                        // Items with material type 0 are skipped
                        if (item.getMaterialType() == 0) {
                            continue;
                        }
                        ApiFeedAdWrapper adWrapper = wrap(item, adSlot, mFactory);
                        // Each kept wrapper is announced on its own through onAdLoaded before the
                        // whole list goes to onAdLoad. For example, three ads with one of material
                        // type 0 give two onAdLoaded calls and then one onAdLoad with two
                        // wrappers.
                        listener.onAdLoaded(adWrapper);
                        list.add(adWrapper);
                    }
                    if (list.size() > 0) {
                        listener.onAdLoad(list);
                    } else {
                        // When every item was skipped, code 20009 is sent to both callbacks, with
                        // the message spelled differently for each.
                        listener.onLoadFailure(20009, "invalid_ad", adSlot);
                        listener.onError(20009, "invalid ad", adSlot);
                    }
                } else {
                    // A null or empty list, or one whose first element is null, is reported with
                    // code 0 on both the failure and the error callback.
                    listener.onLoadFailure(0, "list empty",adSlot);
                    listener.onError(0, "list empty", adSlot);
                }
            }
        });
    }

    /** The API SDK's request for a pool's slot (request type 4 for the feed list, 1 for insert and splash). */
    public static AdRequest apiRequest(ad.core.slot.AdRequest adSlot, int requestType) {
        // Zero or negative request counts become 1, so at least one ad is always asked for. For
        // example, reqCount 0 sends 1 and reqCount 5 sends 5.
        int reqNum = adSlot.adContentItem.adConfig.reqCount;
        if (reqNum <= 0) {
            reqNum = 1;
        }
        // The extra parameters go to the SDK as a JSON string, or as an empty string when there
        // are none.
        String ext = "";
        if (adSlot.extraParams != null) {
            ext = new Gson().toJson(adSlot.extraParams);
        }
        // Auto-download is the opposite of the slot's download-confirm setting, night mode is read
        // when the request is built, and the slot's sign is sent as the request id.
        return new AdRequest.Builder().setCp(adSlot.adContentItem.adConfig.cp)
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
                .setYyRequestId(adSlot.sign).setExtraParam(ext).setRequestType(requestType).setOpenBrowser(adSlot.apiOpenBrowser).build();
    }

    /** A feed ad of the API SDK as the pools keep it. */
    public static ApiFeedAdWrapper wrap(ApiFeedAd item, ad.core.slot.AdRequest adSlot, AdFactory mFactory) {
        // The factory and style come from the caller and the slot. The material, behavior, cp,
        // eCPM, report data and display fields are copied from the SDK ad, and the request id is
        // always an empty string.
        ApiFeedAdWrapper adWrapper = new ApiFeedAdWrapper(item, adSlot);
        adWrapper.setFactory(mFactory);
        adWrapper.setStyle(adSlot.requestAdType);
        adWrapper.setMaterial(NativeAdUtils.getMaterialKind(item));
        adWrapper.setBehavior(NativeAdUtils.getBehaviorKind(item));
        adWrapper.setCp(item.getCp());
        adWrapper.setAdRequestId("");
        adWrapper.getExtra().reportData = item.getReportData();
        adWrapper.setEcpm(item.getEcpm());
        adWrapper.getExtra().styleType = item.getStyleType();
        adWrapper.getExtra().adType = item.getAdType();
        adWrapper.setAdName(item.getAdName());
        adWrapper.setBannerLogo(item.getBannerLogo());
        adWrapper.setCouponBean(NativeAdUtils.buildCouponInfo(item));
        return adWrapper;
    }

    /**
     * Both loaders' error paths end here. When onLoadFailure is sent, it always comes before
     * onError.
     */
    public static void reportError(AdLoadListener listener, int code, String message, ad.core.slot.AdRequest adSlot) {
        // Codes -100810 and -100811 are passed on as errors only, not as load failures
        if ((code != AdErrorCode.ERROR_CODE_REQUEST_LIMIT) && (code != AdErrorCode.ERROR_CODE_NO_DEVICE_ID)) {
            listener.onLoadFailure(code, message, adSlot);
        }
        listener.onError(code, message, adSlot);
    }
}
