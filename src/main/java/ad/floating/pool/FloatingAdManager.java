/*
 * Keeps a shared cache of loaded native ads and delivers one of them to a requester taken from the
 * inherited pools map. startLoading requests every content item of type 63 for the current slot,
 * with type 0 counted as 63. handleLoadedAds drops bidding ads priced under their insured floor or
 * over their limit and caches the rest. When loading ends, onLoadFinished either matches from the
 * cache or calls startLoading again. startLoadAds also schedules a match three seconds out, so a
 * waiter can be served before loading ends. The cache list is guarded by synchronizing on itself,
 * and the single timer task is replaced or cancelled through cancelTimer.
 */
package ad.floating.pool;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.constant.ErrorCodes;
import app.ad.core.AdRequest;
import ad.core.AdInfo;
import ad.core.nativead.NativeAd2;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import ad.view.util.AdButtonText;
import app.ad.manager.AdManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

public class FloatingAdManager extends AbsPoolManager<NativeAd2> {

    /**
     * Tag passed to YYLog for this manager's debug output.
     */
    public final String tag = "YYMainFloatingManager";

    /**
     * Pending delayed match from startLoadAds; startLoadAds, selectAndShowAd and resetState all
     * cancel it through cancelTimer before going on.
     */
    private ScheduledTask task;

    @Override
    public int getSiteType() {
        // Returns the current count of cached responses rather than a fixed value; getCapacity
        // returns the same count for any siteId.
        return responses.size();
    }

    @Override
    public int getCapacity(int siteId) {
        return responses.size();
    }


    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
        // Any earlier timer is cancelled first, so a repeated call replaces the pending match
        // instead of adding a second one.
        cancelTimer();
        // A match is scheduled only when there is a current pool that is not a preload; after 3000
        // ms selectAndShowAd runs on the background dispatcher and serves the waiter from whatever
        // is cached by then, even if loading has not finished.
        if (currentPool != null && !currentPool.preLoadAd) {
            task = TaskScheduler.schedule(Dispatcher.BACKGROUND, this::selectAndShowAd, 3000L);
        }
    }

    @Override
    public void handleLoadError(int code, String message, ad.core.slot.AdRequest slot) {
        // Per-slot failures are only logged here, in debug mode; a waiting requester hears of
        // errors through onLoadError instead.
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "广告返回错误" +
                    " cp: " + slot.adContentItem.adConfig.cp +
                    " 错误码: " + code +
                    " 错误信息: " + message +
                    " placeId: " + slot.adContentItem.adConfig.placeId +
                    " 阶数: " + slot.adContentItem.adConfig.priority +
                    " 阶数: " + slot.adContentItem.adConfig.priority +
                    " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
            YYLog.logD(tag, msg);
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // Takes a waiting entry with pollPool(true) and forwards the error to its listener; when
        // no entry is returned the error goes no further.
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError2(code, message);
    }

    @Override
    public void handleLoadedAds(List<NativeAd2> responses) {
        // Each response is filtered on its own, so one rejected ad does not keep the rest of the
        // batch out of the cache.
        for (NativeAd2 response : responses) {
            AdInfo info = response.commonParams();

            // The price checks apply only to bidding ads; other ads go straight to the cache.
            if (info.isBidding()) {
                // 广告保价比较
                if (info.getEcpm() < info.getInsuredEcpm()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String msg = "广告价格小于保价，不放入池子中" +
                                " cp: " + info.getCp() +
                                " 配置代码位: " + info.getConfigPlaceId() +
                                " 实际请求代码位: " + info.getRequestPlaceId() +
                                " 广告类型type: " + info.getAdStyle() +
                                " 广告竞价价格: " + info.getEcpm() +
                                " 广告价格权重: " + info.getAdPriceWeight() +
                                " 广告排序价格: " + info.getSortEcpm() +
                                " 广告保价: " + info.getInsuredEcpm();
                    }

                    // An ad priced under its insured floor, e.g. ecpm 80 against 100, is sent
                    // biddingFail with a report built from both prices and its own cp as both ids,
                    // and is not cached.
                    String winId = response.commonParams().getCp();
                    BiddingReport report = BiddingManager.getReportBean(response.commonParams().getEcpm(), winId,
                            response.commonParams().getInsuredEcpm(), winId, response.commonParams().isBidding(),
                            response.getTitle(), AdButtonText.getPackageName(response), AdButtonText.getUserName(response));
                    response.biddingFail(report.price, 0, report.winAd, report);
                    continue;
                }
                // Ads that their content item reports as over its limit at this ecpm are
                // discarded; unlike the floor case, no biddingFail is sent.
                if (info.getSlot().adContentItem.isOverLimit(info.getEcpm())) {
                    YYLog.logD(tag, "广告限高，不进池子，直接丢弃," +
                            " 配置限高价格: " + info.getSlot().adContentItem.adConfig.biddingUpper +
                            " 代码位: " + info.getSlot().adContentItem.adConfig.placeId +
                            " 广告竞价价格: " + info.getEcpm()
                    );
                    continue;
                }
            }
            if (AdManager.getInstance().getSettings().isDebug()) {
                for (NativeAd2 ad : responses) {
                    AdInfo commonParams = ad.commonParams();
                    ad.core.slot.AdRequest slot = commonParams.getSlot();
                    String msg = "广告进入到池子" +
                            " cp: " + slot.adContentItem.adConfig.cp +
                            " 配置代码位: " + ad.commonParams().getConfigPlaceId() +
                            " 实际请求代码位: " + ad.commonParams().getRequestPlaceId() +
                            " 阶数: " + slot.adContentItem.adConfig.priority +
                            " 阶数: " + slot.adContentItem.adConfig.priority +
                            " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
                    YYLog.logD(tag, msg);
                }
            }
            // The parameter shadows the cache field, so this.responses is needed here; the add
            // takes the same lock as every other read and write of the cache.
            synchronized (this.responses) {
                this.responses.add(response);
            }
        }
    }

    private void selectAndShowAd() {
        // This runs both from the timer and directly from onLoadFinished, so cancelling first
        // means whichever path comes first consumes the pending match.
        cancelTimer();
        // An empty poll or an entry marked preLoadAd ends the match without any callback to that
        // entry.
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = pollPool(true);
        if (entry == null || entry.getValue().preLoadAd) {
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String[] arr = {"书架", "书城", "福利", "排行", "我的"};
            String msg = "开始执行匹配广告，位置: " + arr[Math.min(arr.length - 1, Math.max((entry.getKey().intValue() - 72) / 10 - 1, 0))];
        }

        // Only a requester whose listener reports ready is served; otherwise the polled entry gets
        // neither an ad nor an error.
        if (entry.getValue() == null || entry.getValue().listener.isReady()) {
            logCachedAds();
            // clearAds, pickBest and handleAdList run in that order under the cache lock, so no
            // load can add to the list between the pick and its handling.
            synchronized (responses) {
                clearAds(responses);

                NativeAd2 preAsignAd = pickBest(responses);

                handleAdList(responses, preAsignAd);
            }
            // The polled entry is told 20005 on an empty cache, whether or not others still wait.
            if (responses.size() <= 0) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
                return;
            }
            synchronized (responses) {
                // clearAds runs again because loads may have changed the list while the lock was
                // released.
                clearAds(responses);
                NativeAd2 response = null;
                // Takes the first ad in list order that has an icon; an ad with an empty icon URL
                // still counts if it has a first image URL, e.g. images [a, b] make it count with
                // a.
                for (NativeAd2 ad : responses) {
                    String icon = ad.getIconUrl();
                    if (TextUtils.isEmpty(icon) && ad.getImageUrls() != null && ad.getImageUrls().size() > 0) {
                        icon = ad.getImageUrls().get(0);
                    }
                    if (!TextUtils.isEmpty(icon)) {
                        response = ad;
                        break;
                    }
                }
                if (response != null) {
                    // The chosen ad leaves the cache before delivery, so a later requester cannot
                    // be handed the same ad.
                    removeResponse(response);
                }
                if (response != null) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        YYLog.logD(tag, "使用广告 cp: " + response.commonParams().getCp() +
                                " 是否是竞价广告: " + response.commonParams().isBidding() +
                                " 广告Bidding价格: " + response.commonParams().getEcpm() +
                                " 广告保价: " + response.commonParams().getInsuredEcpm() +
                                " 配置代码位: " + response.commonParams().getConfigPlaceId() +
                                " 实际请求代码位: " + response.commonParams().getRequestPlaceId() +
                                " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(new Date(response.commonParams().loadTime()))
                        );
                    }
                    List<NativeAd2> list = new ArrayList<>();
                    // Every delivered ad is set to layout 901 and extra siteId 72, whatever
                    // content item it came from, and is sent alone in a new list.
                    response.setLayout(901);
                    response.commonParams().getExtra().siteId = 72;
                    list.add(response);
                    entry.getValue().listener.onAdLoad(list);
                } else {
                    // The cache has ads but none has an icon or image, so the requester gets the
                    // same 20005 error as for an empty cache.
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
            }
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String[] arr = {"书架", "书城", "福利", "排行", "我的"};
                String msg = "广告需要展现的位置不可见，不执行匹配广告，位置: " + arr[Math.min(arr.length - 1, Math.max((entry.getKey().intValue() - 72) / 10 - 1, 0))];
            }
        }

    }

    private void logCachedAds() {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        for (NativeAd2 ad : responses) {
            AdInfo info = ad.commonParams();
            AdConfig config = info.getSlot().adContentItem.adConfig;
            String msg = "缓存池广告: " + info.getCp() +
                    " 类型: " + info.getAdStyle() +
                    " 配置代码位: " + info.getConfigPlaceId() +
                    " 实际请求代码位: " + info.getRequestPlaceId() +
                    " 阶数: " + config.priority +
                    " 广告竞价价格: " + info.getEcpm() +
                    " 广告价格权重: " + info.getAdPriceWeight() +
                    " 广告排序价格: " + info.getSortEcpm() +
                    " 广告保价: " + info.getInsuredEcpm() +
                    " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版") +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(info.loadTime()));
        }
    }

    /**
     * 有了广告之后，将其移除
     */
    private void removeResponse(NativeAd2 response) {
        if (response == null) {
            return;
        }
        // Same lock as the other cache writers; when called from selectAndShowAd the lock is
        // already held and is simply re-entered, which Java monitors allow.
        synchronized (responses) {
            responses.remove(response);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean init) {
        super.onLoadSuccess(context, init);
        // removeExpired runs first, so a first entry whose position is disabled is dropped before
        // pollPool(false) picks the entry that receives onAdFinish.
        removeExpired();
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, AdRequest slot) {
        // A null slot returns before super.startLoading runs.
        if (slot == null) {
            return;
        }
        super.startLoading(context, slot);
        List<AdContentItem> adContents = getAdsByOrigin(siteId);
        List<ad.core.slot.AdRequest> slots = new ArrayList<>();
        for (AdContentItem content : adContents) {
            int type = content.adConfig.adType;
            // A content item with type 0 is treated as 63, and only type 63 is requested, e.g.
            // types 0 and 63 load while type 2 is skipped.
            if (type == 0) {
                type = 63;
            }
            if (type != 63) {
                continue;
            }
            // Each request asks for 160 by 160, and its sign is recorded with addRequestId before
            // it is added to the batch.
            ad.core.slot.AdRequest request = createRequestBuilder(content, slot, type, 160, 160, null).build();
            addRequestId(request.sign);
            slots.add(request);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String msg = "开始请求广告" +
                        " cp: " + content.adConfig.cp +
                        " placeId: " + content.adConfig.placeId +
                        " 数量: " + content.adConfig.reqCount +
                        " 阶数: " + content.adConfig.priority +
                        " 位置: " + content.adConfig.siteId +
                        " 请求数量：" + content.adConfig.reqCount;
                YYLog.logE(tag, msg);
            }
        }
        // Loading starts only after every request in the batch has been built and its sign
        // recorded.
        for (ad.core.slot.AdRequest s : slots) {
            loadNative(s);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Matching happens if the cache is non-empty or the adapter reports loaded; after that,
        // loading restarts while pools still hold waiters.
        if (responses.size() > 0 || isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前层请求结束，匹配广告: ");
            }
            selectAndShowAd();
            if (!poolsEmpty()) {
                startLoadAds(context);
            }
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            // With no cached ad and nothing loaded, startLoading is called again for the current
            // pool's slot instead of matching.
            startLoading(context, currentPool.slot);
        }
    }

    public void removeExpired() {
        if (super.pools.size() <= 0) {
            return;
        }
        synchronized (super.pools) {
            Iterator<Map.Entry<Integer, AdRequestHolder<NativeAd2>>> iterator = super.pools.entrySet().iterator();
            // Only the first entry in the map's iteration order is examined; every other entry is
            // kept, whatever its position.
            if (iterator.hasNext()) {
                Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = iterator.next();
                int position;
                //获取广告位置
                position = (entry.getKey() - 72) / 10;

                // The position is (key - 72) / 10 by integer division, e.g. keys 92 and 99 both
                // give 2; the entry is removed only when a content bean is set and reports that
                // position disabled.
                if (currentContentBean != null && !currentContentBean.isEnabledFor(position)) {
                    iterator.remove();
                }

            }
        }
    }

    @Override
    public void resetState() {
        super.resetState();
        // Cancelling the pending match with the reset keeps the timer from running selectAndShowAd
        // after the state was cleared.
        cancelTimer();
    }

    public void cancelTimer() {
        // With no pending task nothing happens; nulling the field lets the next startLoadAds
        // schedule a fresh task.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
