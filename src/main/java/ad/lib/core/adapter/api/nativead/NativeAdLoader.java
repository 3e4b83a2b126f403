/*
 * Turns an app ad request into an SDK native request, loads it through AdSdk's API manager, and
 * wraps each returned ad as a NativeAdWrapper for the caller's listener. loadAd copies the slot
 * config and request context into the builder, then handles the asynchronous result. Errors are
 * forwarded with the original request. Loaded ads are filtered, given factory, style, material,
 * behavior and price data, and reported one by one and then as a list.
 */
package ad.lib.core.adapter.api.nativead;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import app.nativead.NativeAd2;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.core.AppContext;
import ad.adapter.NativeAdUtils;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;

public class NativeAdLoader {

    /**
     * The listener gets every outcome, and each callback carries the original adRequest. On
     * success it receives one onAdLoaded per kept ad and then a final onAdLoad. On failure it
     * receives onError, usually preceded by onLoadFailure.
     */
    public void loadAd(Context context, AdRequest adRequest, AdFactory adFactory, app.ad.feed3.NativeAdLoadListener listener) {
        int reqCount = adRequest.adContentItem.config.reqCount;
        // A missing or invalid count is clamped so at least one ad is requested, e.g. 0 or -3
        // becomes 1.
        if (reqCount <= 0) {
            reqCount = 1;
        }
        // Extra params reach the SDK as a JSON string; with no params the SDK gets an empty string
        // rather than null.
        String extraParam = "";
        if (adRequest.extraParams != null) {
            extraParam = new Gson().toJson(adRequest.extraParams);
        }

        // Auto download is the inverse of the slot's download popup setting, so the two are never
        // both on.
        ads.sdk.callback.AdRequest request = new ads.sdk.callback.AdRequest.Builder()
                .setCp(adRequest.adContentItem.config.cp)
                .setAppId(adRequest.adContentItem.config.appKey)
                .setPlaceId(adRequest.adContentItem.config.placeId)
                .setReqCount(reqCount)
                .setWidth(adRequest.width)
                .setHeight(adRequest.height)
                .setBidding(adRequest.adContentItem.isBidding())
                .setBidFloor(adRequest.adContentItem.getBidFloor())
                .setSiteId(adRequest.siteId)
                .setStyle(adRequest.adContentItem.config.style)
                .setExtra(adRequest.adContentItem.config.extra)
                .setAutoDownload(!adRequest.adContentItem.isShowDlPopup())
                .setNight(AppContext.isNightMode())
                .setSensibility(adRequest.adContentItem.config.sensitivity)
                .setTriggerMode(adRequest.adContentItem.config.triggerMode)
                .setLocalOption(adRequest.localOption)
                .setSessionId(adRequest.sessionId)
                .setBookId(adRequest.bookId)
                .setChapterId(adRequest.chapterId)
                .setYyRequestId(adRequest.sign)
                .setExtraParam(extraParam)
                .setRequestType(1)
                .setOpenBrowser(adRequest.apiOpenBrowser)
                .build();

        AdSdk.getApiManager().request(request).load(context, request, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // -100810、-100811 不回调加载失败
                if (code != -100810 && code != -100811) {
                    listener.onLoadFailure(code, msg, adRequest);
                }
                // onError is sent for every code, including the two that skip onLoadFailure.
                listener.onError(code, msg, adRequest);
            }

            @Override
            public void onAdLoad(List<NativeAd2> list) {
                // Only the head element is checked for null; an empty list, a null list or a null
                // head reports code 0 and stops before any wrapping.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    listener.onLoadFailure(0, "list empty", adRequest);
                    listener.onError(0, "list empty", adRequest);
                    return;
                }
                List<app.nativead.NativeAd2> ads = new ArrayList<>();
                for (NativeAd2 nad : list) {
                    if (nad.getMaterialType() == 0) {
                        // 素材类型为0的广告跳过
                    } else {
                        NativeAdWrapper item = new NativeAdWrapper(nad, adRequest);
                        item.setFactory(adFactory);
                        item.setStyle(adRequest.requestAdType);
                        item.setMaterial(NativeAdUtils.getMaterialKind(nad));
                        item.setBehavior(NativeAdUtils.getBehaviorKind(nad));
                        item.setCp(nad.getCp());
                        item.setAdRequestId("");
                        item.getExtra().clickRate = nad.getClickRate();
                        item.setEcpm(nad.getEcpm());
                        item.setAdName(nad.getAdName());
                        item.setBannerLogo(nad.getBannerLogo());
                        // Each kept ad is announced on its own before the batch, and ads with
                        // material type 0 get no callback. E.g. types 0, 1, 2 give two onAdLoaded
                        // calls and a list of two.
                        listener.onAdLoaded(item);
                        ads.add(item);
                    }
                }
                // The batch can be empty when every ad had material type 0, and no failure is
                // reported in that case.
                listener.onAdLoad(ads);
            }
        });

    }

}
