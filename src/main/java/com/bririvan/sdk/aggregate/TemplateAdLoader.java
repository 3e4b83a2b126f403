/*
 * Loads template feed ads. It first serves a matching, valid ad from a static cache pool, and
 * otherwise requests every channel in parallel and picks a winner by bidding. A load runs in three
 * stages. requestTemplateAds starts one worker task per channel plus a timeout. Each finished
 * channel bumps a counter in a per-request LoadState. runBidding then proceeds once, either when
 * the count reaches the channel total or when the timeout fires. After a cache hit and after every
 * foreground bidding result, a background request with isCacheAd true refills the pool. Its
 * results go into templateCache, not to the callback.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.callback.AdChannelCallback2;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.config.AdConstants;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.loader.AdLoaderBase;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 模板广告加载器类
 */
public class TemplateAdLoader extends AdLoaderBase {

    /**
     * One pool shared by all instances and all codeIds. Each entry carries its own codeId and is
     * consumed once. Iteration must hold the list's own monitor, as loadTemplateAds does, because
     * the synchronized wrapper does not guard iterators.
     */
    public static final List<CachedAd> templateCache = Collections.synchronizedList(new ArrayList<>());

    /**
     * 加载模板广告方法
     *
     * @param context  上下文
     * @param config   广告配置
     * @param adsCache 广告渠道列表
     * @param callback 模板广告加载监听器
     */
    public void loadTemplateAds(Context context, DMAdConfig config, List<AdChannel> adsCache, DMLoadTemplateAdListener callback) {
        try {
            // With no listener there is nowhere to report, so the request stops before any event
            // is reported.
            if (null == callback) {
                Logger.logError("聚合模版信息流->listener为空,广告请求取消");
                return;
            }

            if (null == config) {
                Logger.logError("聚合模版信息流->config为空,广告请求取消");
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "聚合模版信息流->config为空,广告请求取消");
                return;
            }
            // codeId is a base-class field that notifyLoadFailed and runBidding read later. Each
            // AdRequester call builds a new loader, so it belongs to this one request.
            codeId = config.getCodeId();
            // 先上报请求埋点
            EventReporter eventReporter = new EventReporter(context, adsCache, "聚合模版信息流->");
            eventReporter.reportAdRequest(codeId, "聚合模版信息流->");
            // 遍历缓存列表，查找是否有对应的广告
            synchronized (templateCache) {
                // The scan runs under the list lock. Null or invalid entries are dropped as they
                // are passed, so the pool shrinks even when nothing matches. The first valid entry
                // with this codeId is served; cached entries are not compared by price.
                if (templateCache.size() > 0) {
                    Logger.logDebug("聚合模版信息流->缓存池目前存在 " + templateCache.size() + " 条广告 : " + templateCache);
                    Iterator<CachedAd> iterator = templateCache.iterator();
                    while (iterator.hasNext()) {
                        // 检查缓存的对象是否存在
                        CachedAd cachedAd = iterator.next();
                        // 缓存对象不存在|无效的,应该直接移除
                        if (null == cachedAd || !cachedAd.isValid()) {
                            iterator.remove();
                            continue;
                        }
                        // 匹配广告id
                        if (cachedAd.getCodeId().equals(codeId)) {
                            // 2.缓存存在并且有效,直接从缓存拿对象出来渲染广告
                            DMTemplateAd dmTemplateAd = cachedAd.getTemplateAd();
                            // 只消费当前有效的广告,无效广告直接移除
                            if (null != dmTemplateAd) {
                                Logger.logDebug("聚合模版信息流->缓存池存在该广告位,渠道: " + cachedAd.getChannel() + " ,报价: " + cachedAd.getPrice());
                                try {
                                    // Callback failures are caught so that the success report,
                                    // removal and refill below still happen.
                                    callback.onSuccess(dmTemplateAd);
                                } catch (Throwable t) {
                                    Logger.logError("聚合模版信息流->onSuccess回调处理异常: " + t);
                                }
                                // 上报成功
                                eventReporter.reportAdRequestSuccess(codeId, cachedAd, "聚合模版信息流->");
                                // 移除当前缓存对象
                                iterator.remove();
                                // 消费完成后补充缓存
                                scheduleTemplateRequest(context, config, adsCache, eventReporter, callback);
                                return;
                            } else {
                                // A matching entry with no template ad is dropped, and the scan
                                // continues to later entries that might match.
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // 3.没有对应的缓存,直接执行请求
            Logger.logDebug("聚合模版信息流->缓存池没有该广告位,重新请求广告");
            // Reached when the pool is empty, when nothing matched, or when every match lacked an
            // ad. This is a foreground request, so the result goes to callback.
            requestTemplateAds(context, config, adsCache, eventReporter, callback, false);
        } catch (Throwable throwable) {
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "聚合模版信息流->广告处理出现异常 : " + throwable);
            }
        }
    }

    /**
     * 请求模板广告方法
     *
     * @param context  上下文
     * @param config   广告配置
     * @param adChannels  广告渠道列表
     * @param callback 模板广告加载监听器
     * @param isCacheAd  请求的是缓存广告还是当前广告
     */
    public final void requestTemplateAds(Context context, DMAdConfig config, List<AdChannel> adChannels, EventReporter eventReporter, DMLoadTemplateAdListener callback, boolean isCacheAd) {
        try {
            // A new LoadState per request keeps the results, counter and bidding flag of a cache
            // refill apart from those of a foreground load.
            final LoadState loadState = new LoadState();
            // 设置超时任务
            List<AdChannel> allAdChannel = adChannels;
            // With zero channels, no channel tasks start. Only the timeout reaches bidding, and it
            // finds no results, so the load fails after loadTimeout ms.
            int totalChannels = allAdChannel.size();
            int loadTimeout = AdConstants.loadTimeout;
            // The timeout runs bidding with whatever results have arrived so far, so channels that
            // never call back cannot stall the request.
            loadState.timeoutFuture = scheduler.schedule(() -> {
            onRequestTimeout(context, config, adChannels, isCacheAd, loadState, eventReporter,  callback);
        }, loadTimeout, TimeUnit.MILLISECONDS);
            if (null != eventReporter) {
                eventReporter.updateCacheInfo();
            }

            // 并发请求各渠道广告
            for (AdChannel adChannel : allAdChannel) {
                // totalChannels is fixed before the loop. The loaded, failed and thrown paths in
                // requestSingleAd each end in countCompletedRequest, so the count reaches the
                // total once every channel has answered.
                SdkExecutors.getWorkerExecutor().execute(() -> requestSingleAd(adChannel, context, config, eventReporter, isCacheAd, loadState, totalChannels, adChannels, callback));
            }
        } catch (Throwable e) {
            // For a foreground load, a failure while scheduling goes straight to the callback. For
            // a refill it is only logged.
            notifyLoadFailed(eventReporter, isCacheAd, callback, "聚合模版信息流->广告load异常 : " + e);
        }
    }

    /**
     * Adds only a reason label; the timeout path shares runBidding with the completion path, which
     * decides which one proceeds.
     */
    private void onRequestTimeout(Context context, DMAdConfig config, List adChannels, boolean isCacheAd, AdLoaderBase.LoadState loadState, EventReporter eventReporter, DMLoadTemplateAdListener callback) {
        runBidding(context, config, adChannels, isCacheAd, loadState,  eventReporter,  callback, "超时触发");
    }

    /**
     * Runs on a worker thread, one task per channel. The channel name is captured once for all log
     * lines.
     */
    private void requestSingleAd(AdChannel adChannel, Context context, DMAdConfig config, EventReporter eventReporter, boolean isCacheAd, LoadState loadState, int totalChannels, List adChannels, DMLoadTemplateAdListener callback) {
        String channel = adChannel.getChannelName();
        // 请求广告,成功 | 失败 | 异常 都需要统一收口到本位置统计
        try {
            adChannel.loadTemplateAd(context, config, eventReporter, isCacheAd, new AdChannelCallback2() {
                @Override
                public void onAdLoaded(DMTemplateAd ad, AdRequest request) {
                    // 请求广告成功
                    try {
                        if (null == ad) {
                            Logger.logError(channel + "聚合模版信息流->广告对象为空,丢弃该渠道");
                            return;
                        }
                        // 如果广告原价低于2分钱,不参与竞价
                        if (isAdSourceAllowed(channel) && ad.getBidPrice() < 2) {
                            Logger.logError(channel + "->聚合模版信息流->原价低于2分钱,不参与竞价,广告请求失败, price = " + ad.getBidPrice());
                            return;
                        }
                        loadState.results.add(new CachedAd(adChannel, ad, request));
                    } catch (Throwable throwable) {
                        Logger.logError(channel + "聚合模版信息流->onSuccess处理异常: " + throwable);
                    } finally {
                        // 任务计数器
                        countCompletedRequest(context, config, totalChannels, adChannels, isCacheAd, loadState, eventReporter, callback);
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    // 请求广告失败
                    Logger.logError("聚合模版信息流->请求失败的渠道: " + channel + " , 是否是请求缓存广告 : " + isCacheAd);
                    // 任务计数器
                    countCompletedRequest(context, config, totalChannels, adChannels, isCacheAd, loadState, eventReporter, callback);
                }
            });
        } catch (Throwable throwable) {
            Logger.logError(channel + "->聚合模版信息流->请求异常: " + throwable);
            // 任务计数器
            countCompletedRequest(context, config, totalChannels, adChannels, isCacheAd, loadState, eventReporter, callback);
        }
    }

    /**
     * 并发请求 - 统计已完成的请求，全部完成后进入竞价
     */
    public final void countCompletedRequest(Context context, DMAdConfig config, int totalChannels, List<AdChannel> adChannels, boolean isCacheAd, LoadState loadState, EventReporter eventReporter, DMLoadTemplateAdListener callback) {
        // Example: with 3 channels, the third completion makes the count 3 and starts bidding. The
        // check is >= rather than ==, so later calls also reach runBidding, which skips them.
        int completeCount = loadState.completedCount.incrementAndGet();
        if (completeCount >= totalChannels) {
            runBidding(context, config, adChannels, isCacheAd, loadState, eventReporter, callback, "所有渠道都请求完成");
        }
    }

    /**
     * 广告竞价
     */
    public final void runBidding(Context context, DMAdConfig config, List adChannels, boolean isCacheAd, LoadState loadState, EventReporter eventReporter, DMLoadTemplateAdListener callback, String reason) {
        try {
            // 竞价逻辑只执行一次
            if (!loadState.tryStartBidding()) {
                Logger.logError("聚合模版信息流->" + reason + "竞价逻辑已执行过,跳过");
                return;
            }
            Logger.logDebug("聚合模版信息流->" + reason + ",开始处理竞价");
            // If all channels finished first, cancelling keeps the timeout from making a second
            // bidding attempt.
            loadState.cancelTimeout();
            // 判断是请求缓存广告还是当前广告
            if (isCacheAd) {
                // 缓存请求：将结果存入缓存池
                saveToCache(loadState.results, templateCache, config, "聚合模版信息流->缓存广告");
            } else {
                if (null != callback) {
                    // 非缓存请求，直接回调结果
                    if (loadState.results.size() > 0) {
                        // 选出竞价胜出的广告
                        CachedAd cachedAd = selectBestAd(loadState.results, "聚合模版信息流->");
                        // The winner is reported and delivered only when it actually holds a
                        // template ad; otherwise the load fails as if nothing was returned.
                        if (null != cachedAd && null != cachedAd.getTemplateAd()) {
                            // 上报竞价广告
                            if (null != eventReporter) {
                                eventReporter.reportAdRequestSuccess(codeId, cachedAd, "聚合模版信息流->");
                            }
                            try {
                                // Callback failures are caught so the refill below is still
                                // scheduled.
                                callback.onSuccess(cachedAd.getTemplateAd());
                            } catch (Throwable t) {
                                Logger.logError("聚合模版信息流->onSuccess回调处理异常: " + t);
                            }
                        } else {
                            notifyLoadFailed(eventReporter, false, callback, "未请求到有效广告");
                        }
                    } else {
                        notifyLoadFailed(eventReporter, false, callback, "所有渠道都未请求到有效广告");
                    }
                } else {
                    // With a null callback, only the failure event is reported.
                    notifyLoadFailed(eventReporter, false, null, "聚合模版信息流->无法回调,callback为空");
                }
                // 补充缓存
                scheduleTemplateRequest(context, config, adChannels, eventReporter, callback);
            }
        } catch (Throwable throwable) {
            // isCacheAd is passed through, so a failure here reaches the callback only for a
            // foreground load.
            notifyLoadFailed(eventReporter, isCacheAd, callback, "广告请求完成后处理异常: " + throwable);
        }
    }

    public final void notifyLoadFailed(EventReporter eventReporter, boolean isCacheAd, DMLoadTemplateAdListener callback, String reason) {
        // A refill has no caller waiting, so its failures are only logged and no failure event is
        // reported.
        if (isCacheAd) {
            Logger.logError("聚合模版信息流->" + reason);
            return;
        }
        if (null != eventReporter) {
            eventReporter.reportAdEvent(codeId, "聚合模版信息流->");
        }
        if (null != callback) {
            ErrorCodes.getNetworkErrorCode();
            callback.onFailed(-6001, reason);
        }
    }

    public final void scheduleTemplateRequest(Context context, DMAdConfig config, List<AdChannel> adChannels, EventReporter eventReporter, DMLoadTemplateAdListener callback) {
        // Queued rather than run inline, so callers such as the cache-hit path return without
        // waiting for channel requests to start.
        SdkExecutors.getWorkerExecutor().execute(() -> {
            loadCachedAdsAsync(eventReporter, context, adChannels, config, callback);
        });
    }

    /**
     * 异步加载缓存广告的方法
     *
     * @param eventReporter      广告埋点上报类，用于上报广告加载过程中的事件数据
     * @param context      上下文环境，用于获取应用资源和系统服务
     * @param adChannels         广告渠道列表，包含所有可用的广告渠道
     * @param config       广告配置类，包含广告加载的相关配置信息
     * @param callback     广告加载回调接口，用于通知广告加载的状态（成功或失败）以及广告数据
     */
    private void loadCachedAdsAsync(EventReporter eventReporter ,Context context, List adChannels, DMAdConfig config, DMLoadTemplateAdListener callback) {
        try {
            Logger.logError("聚合模版信息流->===========开始异步请求缓存广告===========");
            // The refill gets its own EventReporter built from the foreground reporter's base
            // info, or from an empty string when no reporter was given.
            String baseInfo = "";
            if (null != eventReporter) {
                baseInfo = eventReporter.getBaseInfo();
            }
            EventReporter cacheReporter = new EventReporter(context, adChannels, baseInfo, "聚合模版信息流->");
            // The callback is passed along, but with isCacheAd true neither runBidding nor
            // notifyLoadFailed calls it.
            requestTemplateAds(context, config, adChannels, cacheReporter, callback, true);
        } catch (Throwable throwable) {
            Logger.logError("聚合模版信息流->异步缓存请求异常: " + throwable);
        }
    }
}
