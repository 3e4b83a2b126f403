/*
 * Turns one ad request into an API ad load and reports the results to the given listener. The
 * request is built from the slot's configuration plus per-request reading context. The SDK's API
 * manager then picks a loader for it and loads asynchronously. Each usable NativeAd2 that comes
 * back is wrapped in a NativeAdWrapper and filled from the ad and the request. A failed load, an
 * empty list or a list with no usable ads is reported as a failure.
 */
package ma.my.m0.mg.mk.nativead;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.lib.core.adapter.api.item.NativeAdItem;
import app.ad.feed3.NativeAdLoadListener;
import ads.sdk.callback.AdRequest;
import ad.adapter.NativeAdUtils;
import ads.sdk.AdSdk;
import app.nativead.NativeAd2;
import app.ads.thirdparty.api.model.nativead.NativeAdLoadCallback;
import app.ads.thirdparty.api.request.ApiRequest;

public class NativeAdLoader {

    public void loadAds(Context context, AdRequest adRequest,
                        AdFactory factory, NativeAdLoadListener listener) {

        // A configured count of zero or less is raised to 1, so a reqCount of 0 or -3 still asks
        // for one ad.
        int reqCount = adRequest.adContentItem.adConfig.reqCount;
        if (reqCount <= 0) reqCount = 1;

        // The extra parameter stays an empty string when there are no extra params. Otherwise it
        // is the Gson JSON form of extraParams, which is sent apart from adConfig.extra.
        String extra = "";
        if (adRequest.extraParams != null) {
            Gson gson = new Gson();
            extra = gson.toJson(adRequest.extraParams);
        }
        // Auto download is the inverse of isNoDownload. Night mode is read from the app context at
        // request time. The request type is fixed at 2.
        ApiRequest request = new ApiRequest.Builder()
                .setCp(adRequest.adContentItem.adConfig.cp)
                .setAppId(adRequest.adContentItem.adConfig.appKey)
                .setPlaceId(adRequest.adContentItem.adConfig.placeId)
                .setReqCount(reqCount)
                .setWidth(adRequest.width)
                .setHeight(adRequest.height)
                .setBidding(adRequest.adContentItem.isBidding())
                .setBidFloor(adRequest.adContentItem.getBidFloor())
                .setSiteId(adRequest.siteId)
                .setStyle(adRequest.adContentItem.adConfig.style)
                .setExtra(adRequest.adContentItem.adConfig.extra)
                .setAutoDownload(!adRequest.adContentItem.isNoDownload())
                .setNight(AppContext.isNightMode())
                .setSensibility(adRequest.adContentItem.adConfig.sensitivity)
                .setTriggerMode(adRequest.adContentItem.adConfig.triggerMode)
                .setLocalOption(adRequest.localOption)
                .setSessionId(adRequest.sessionId)
                .setBookId(adRequest.bookId)
                .setChapterId(adRequest.chapterId)
                .setRequestSign(adRequest.sign)
                .setExtraParam(extra)
                .setRequestType(2)
                .setOpenBrowser(adRequest.apiOpenBrowser)
                .build();

        // Results come back through this callback, so all listener calls below happen when the
        // loader answers, not before load returns.
        AdSdk.getApiManager().getLoader(request).load(context, request, new NativeAdLoadCallback() {
            @Override
            public void onError(int code, String message) {
                // Codes -100810 and -100811 reach onError only. Every other code calls
                // onLoadFailure first and then onError.
                if (code != -100810 && code != -100811) {
                    listener.onLoadFailure(code, message, adRequest);
                }
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onAdLoad(List<NativeAd2> adList) {

                // A null list, an empty list or a null first element counts as an empty result and
                // is reported with code 0.
                if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                    listener.onLoadFailure(0, "list empty", adRequest);
                    listener.onError(0, "list empty", adRequest);
                    return;
                }
                List<NativeAdItem> list = new ArrayList<>();
                for (NativeAd2 nativeAd : adList) {
                    // Ads with material type 0 are skipped and never reach the listener.
                    if (nativeAd.getMaterialType() == 0) continue;
                    NativeAdWrapper adData = new NativeAdWrapper(nativeAd, adRequest);
                    adData.setFactory(factory);
                    adData.setStyle(adRequest.requestAdType);
                    adData.setMaterial(NativeAdUtils.getMaterialKind(nativeAd));
                    adData.setBehavior(NativeAdUtils.getBehaviorKind(nativeAd));
                    adData.setCp(nativeAd.getCp());
                    // The request id is set to an empty string. Price, level and ad type are
                    // copied into the wrapper's extra for later bidding and reporting.
                    adData.setAdRequestId("");
                    adData.getExtra().price = nativeAd.getPrice();
                    adData.setEcpm(nativeAd.getEcpm());
                    adData.getExtra().level = nativeAd.getLevel();
                    adData.getExtra().adType = nativeAd.getAdType();
                    // Only ads whose cp is "yytsapi" carry extra data and a book id into the
                    // wrapper.
                    if ("yytsapi".equals(nativeAd.getCp())) {
                        adData.getExtra().extraData = nativeAd.getExtra();
                        adData.getExtra().bookId = nativeAd.getBookId();
                        String log = "onAdLoad yytsExtra: " + adData.getExtra().extraData + " yytsBookId:" + adData.getExtra().bookId;
                    }
                    adData.setAdName(nativeAd.getAdName());
                    adData.setBannerLogo(nativeAd.getBannerLogo());
                    adData.setCouponBean(NativeAdUtils.buildCouponInfo(nativeAd));
                    // Each wrapper is passed to listener.add as soon as it is built, and the full
                    // list is then delivered once through onAdLoad.
                    listener.add(adData);
                    list.add(adData);
                }
                // If every ad was skipped, code 20009 is reported. onLoadFailure gets "invalid_ad"
                // and onError gets "invalid ad", so the two messages differ.
                if (list.size() > 0) {
                    listener.onAdLoad(list);
                } else {
                    listener.onLoadFailure(20009, "invalid_ad", adRequest);
                    listener.onError(20009, "invalid ad", adRequest);
                }
            }
        });
    }

}
