/*
 * Loads screen ads for one site through a waterfall pool, including splash requests, and delivers
 * one buffered ad at a time. startLoading builds one request per configured item, skips excluded
 * types, and sends type 10 to loadSplash and every other type to loadNative. handleLoadedAds
 * buffers the valid results in the shared responses list. onLoadFinished either starts loading
 * again, if nothing came back and the adapter has not loaded, or calls loadNextAd. loadNextAd
 * ranks the buffer, chooses a layout for the first ad by its class and passes it to the listener
 * of the pollPool entry. onLoadSuccess and onLoadError notify listeners of completion and failure.
 */
package ad.page;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.sdk.ad.params.AdLoadParams;

import ad.config.AdConfig;
import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.waterfall.AdRequestHolder;
import ad.waterfall.pool.ServerAdPool;
import ad.pool.AbsPoolManager;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.model.view.ViewAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.view.util.AdTypeNames;
import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;

public class PageScreenManager extends AbsPoolManager<ViewAd> {

    public final String tag = "YYPageScreenManager";

    /**
     * Returns how many responses are buffered, the same value getCapacity reports.
     */
    @Override
    public int getSiteType() {
        return responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
    }


    @Override
    public int getCapacity(int siteId) {
        return responses.size();
    }

    /**
     * Only logs the failure, and only when debug settings are on. No listener is told here and the
     * buffer is untouched.
     */
    @Override
    public void handleLoadError(int errorCode, String message, AdRequest adRequest) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(tag, "广告返回错误" + " cp: " + adRequest.adContentItem.config.cp + " 错误码: " + errorCode + " 错误信息: " + message
                    + " placeId: " + adRequest.adContentItem.config.placeId
                    + " 阶数: " + adRequest.adContentItem.config.priority + " 阶数: " + adRequest.adContentItem.config.priority + " 是否是Bidding竞价:" + adRequest.adContentItem.isBidding());
        }
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        super.onLoadError(errorCode, msg);
        // After the base handling, the error goes to the listener of the entry that pollPool(true)
        // yields. With no entry, the error reaches no listener.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> pool = pollPool(true);

        if (pool == null) {
            return;
        }
        pool.getValue().listener.onAdError2(errorCode, msg);
    }

    @Override
    public void handleLoadedAds(List<ViewAd> response) {
        for (ViewAd s : response) {
            // Ads rejected by AdResponseFilter are dropped without notice. The rest are appended
            // to responses in arrival order.
            if (AdResponseFilter.isInvalid(s)) {
                continue;
            }
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdRequest adRequest = s.commonParams().getSlot();
                YYLog.logD(tag, "广告返回成功" + " cp: " + adRequest.adContentItem.config.cp
                        + " 配置代码位: " + s.commonParams().getConfigPlaceId()
                        + " 实际请求代码位: " + s.commonParams().getRequestPlaceId()
                        + " 阶数: " + adRequest.adContentItem.config.priority
                        + " 阶数: " + adRequest.adContentItem.config.priority + " 是否是Bidding竞价:" + adRequest.adContentItem.isBidding()
                );
            }
            this.responses.add(s);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean isGetConfig) {
        super.onLoadSuccess(context, isGetConfig);
        // Completion is signalled through onAdFinish to the entry that pollPool(false) yields.
        // With no entry, nothing is signalled.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> pool = pollPool(false);
        if (pool == null) {
            return;
        }
        pool.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest request) {
        List<AdContentItem> ads = getAdsByOrigin(siteId);

        // Returns before the base startLoading runs when there are no configured items or no
        // request, so nothing is started in either case.
        if (ads.size() <= 0 || request == null) {
            return;
        }
        super.startLoading(context, request);
        List<AdRequest> requests = new ArrayList<>();

        for (AdContentItem item : ads) {
            AdConfig config = item.config;
            int adType = config.adType;

            // 0 means no type configured; fall back to the default type
            if (0 == adType) {
                adType = 63;
            }
            // Types 11 through 16 and 69 are never requested. For example, adType 0 becomes 63 and
            // is requested, adType 10 passes and later goes to loadSplash, and adType 15 is
            // skipped.
            switch (adType) {
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 69:
                    continue;
                default:
                    break;
            }
            AdLoadParams extraParams = null;
            // Extra load parameters are built only when the adapter is a ServerAdPool and cp is
            // "toutiao". Every other request passes null.
            if ((adapter instanceof ServerAdPool)) {
                if ("toutiao".equals(config.cp)) {
                    extraParams = ((ServerAdPool) adapter).buildAdConfig(item.config);
                }
            }
            AdRequest adRequest = createRequestBuilder(item, request, adType, 690, 338, extraParams)
                    .setScene(0)
                    .setSiteCfgId(1)
                    .build();
            // Signs are registered while requests are built, and loading only starts in the second
            // loop, so every sign is registered before any load is dispatched.
            addRequestId(adRequest.sign);
            requests.add(adRequest);

            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, " 开始请求广告"
                        + " cp: " + item.config.cp
                        + " placeId: " + item.config.placeId
                        + " 数量: " + item.config.reqCount
                        + " 阶数: " + item.config.priority
                        + " 位置: " + item.config.siteId
                        + " 请求数量：" + item.config.reqCount
                        + " 广告类型：" + AdTypeNames.getAdTypeName(item.config.adType));
            }
        }
        for (AdRequest r : requests) {
            // type 10 requests take the special load path
            if (10 == r.requestAdType) {
                loadSplash(r);
            } else {
                loadNative(r);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // With no buffered responses and the adapter not loaded, loading is started again for the
        // current pool's slot and loadNextAd is skipped, so no error is reported on this path.
        if (responses.size() <= 0 && !isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            startLoading(context, currentPool.slot);
            return;
        }
        loadNextAd();
    }

    /**
     * Synchronized on the manager, so two calls cannot both pick and remove the same first
     * response.
     */
    private synchronized void loadNextAd() {
        Map.Entry<Integer, AdRequestHolder<ViewAd>> pool = pollPool(true);

        // Entries marked preLoadAd receive nothing here, and the buffered ads stay in responses.
        if (pool == null || pool.getValue().preLoadAd) {
            return;
        }

        clearAds(responses);
        ViewAd adResponse = pickBest(responses);
        handleAdList(responses, adResponse);

        // If nothing is left after clearing and ranking, error 20005 is reported only when
        // poolsEmpty() is true. Otherwise the call ends silently.
        if (responses.size() <= 0) {
            if (poolsEmpty() && pool.getValue() != null) {
                pool.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return;
        }
        ViewAd responseAd = responses.get(0);
        // A SplashNativeAd gets layout 408. A LiveCouponAd gets 407 when isLiveAd() is true and
        // 402 otherwise, and every other ad gets 402, so every delivered ad has its layout set.
        if (responseAd instanceof SplashNativeAd) {
            responseAd.setLayout(408);
        } else if (responseAd instanceof LiveCouponAd) {
            if (((LiveCouponAd) responseAd).isLiveAd()) {
                responseAd.setLayout(407);
            } else {
                responseAd.setLayout(402);
            }
        } else {
            responseAd.setLayout(402);
        }

        // Removed from the buffer before delivery, so a later loadNextAd cannot hand out the same
        // ad again.
        removeResponse(responseAd);

        List<ViewAd> list = new ArrayList<>();
        // The pool entry's key is stored as the ad's adLevel, and the ad is delivered alone in a
        // one-element list.
        responseAd.commonParams().getExtra().adLevel = pool.getKey();
        list.add(responseAd);
        pool.getValue().listener.onAdLoad(list);
    }

    /**
     * A null ad is ignored. Otherwise the ad is removed from responses.
     */
    private void removeResponse(ViewAd ad) {
        if (ad == null) {
            return;
        }
        responses.remove(ad);
    }

    @Override
    public void destroy() {
        // Runs the base teardown first and then resetContent.
        super.destroy();
        resetContent();
    }
}
