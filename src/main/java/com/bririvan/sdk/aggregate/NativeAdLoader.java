/*
 * Serves self-rendered native ads for one code id, either straight from a process-wide cache pool
 * or by running a bidding round across every configured channel. A cache hit is delivered at once
 * and then triggers a background round that refills the pool. A miss starts a live round: each
 * channel is requested on a worker thread, and results are gathered into a per-round LoadState.
 * Bidding resolves exactly once, when every channel has reported or the request timeout fires,
 * whichever comes first. Live rounds pick the best candidate for the listener and then start a
 * cache round, while cache rounds only store their candidates in the pool.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.callback.AdLoadCallback;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.config.AdConstants;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.loader.AdLoaderBase;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NativeAdLoader extends AdLoaderBase {

    /**
     * Static, so every loader instance shares it. Java's synchronized list only locks single
     * calls, so any iteration must hold the list's own monitor, as load does.
     */
    public static final List<CachedAd> cachePool = Collections.synchronizedList(new ArrayList<>());

    /**
     * 自渲染信息流广告加载
     */
    public void load(Context context, DMAdConfig config,
                     List<AdChannel> allChannels,
                     DMLoadNativeAdListener adListener) {
        // Entry point. A null listener ends the call silently. Otherwise the listener gets one
        // result: a cached ad, the outcome of a live round, or -6001 on a null config or a thrown
        // exception.
        try {
            // listener为空,广告请求取消
            if (adListener == null) {
                Logger.logError("自渲染信息流->listener为空,广告请求取消");
                return;
            }

            // DMAdConfig为空，广告请求取消
            if (config == null) {
                Logger.logError("自渲染信息流->config为空,广告请求取消");
                ErrorCodes.getNetworkErrorCode();
                // Unlike the null-listener case, a missing config can still be reported because
                // the listener exists.
                adListener.onFailed(-6001, "自渲染信息流->config为空,广告请求取消");
                return;
            }

            // This instance field is overwritten on every load and read later by resolveBidding
            // and reportFailure, so overlapping loads on one instance report under the latest code
            // id.
            codeId = config.getCodeId();
            // 初始化上报埋点对象
            EventReporter reporter = new EventReporter(context, allChannels, "自渲染信息流->");
            reporter.reportAdRequest(codeId, "自渲染信息流->");

            // 尝试从缓存池中获取信息流广告
            synchronized (cachePool) {
                if (cachePool.size() > 0) {
                    Logger.logDebug("自渲染信息流->缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);
                    Iterator<CachedAd> iterator = cachePool.iterator();
                    while (iterator.hasNext()) {
                        CachedAd cacheInfo = iterator.next();
                        // 缓存无效，移除并跳出本次循环
                        if (null == cacheInfo || !cacheInfo.isValid()) {
                            iterator.remove();
                            continue;
                        }
                        // 判断是否是同一个广告位
                        if (cacheInfo.getCodeId().equals(codeId)) {
                            DMNativeAd nativeAd = cacheInfo.getAd();
                            if (nativeAd != null) {
                                Logger.logDebug("自渲染信息流->缓存池存在该广告位,渠道: " + cacheInfo.getChannelName() + " ,报价: " + cacheInfo.getBidPrice());
                                // The ad is handed over before the entry is removed and a refill
                                // starts, and the scan stops, so one cached ad serves one request.
                                adListener.onSuccess(nativeAd);
                                reporter.reportAdRequestSuccess(codeId, cacheInfo, "自渲染信息流->");
                                iterator.remove();
                                loadCachedAsync(context, config, allChannels, reporter, adListener);
                                return;
                            } else {
                                // An entry with the right code id but no ad is dropped, and the
                                // scan goes on looking for another match.
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            Logger.logDebug("自渲染信息流->缓存池没有该广告位,重新请求广告");
            // isCacheLoad false makes resolveBidding deliver the winner to the listener rather
            // than to the pool.
            loadChannels(context, config, allChannels, reporter, adListener, false);
        } catch (Throwable t) {
            if (adListener != null) {
                ErrorCodes.getNetworkErrorCode();
                adListener.onFailed(-6001, "自渲染信息流->广告处理出现异常 : " + t);
            }
        }
    }

    /**
     * 加载所有聚合渠道
     */
    public final void loadChannels(Context context,
                                   DMAdConfig config,
                                   List<AdChannel> channels,
                                   EventReporter reporter,
                                   DMLoadNativeAdListener adLoadCallback,
                                   boolean isCacheLoad) {
        // Starts one bidding round. All channels share the same fresh LoadState, and every outcome
        // funnels into resolveBidding.
        try {
            LoadState loadState = new LoadState();

            // Captured before dispatch. onChannelLoaded compares its counter against this fixed
            // total.
            int totalChannel = channels.size();
            int requestTimeout = AdConstants.requestTimeout;
            // The timeout is scheduled before any channel is dispatched, so bidding still resolves
            // after the configured request timeout if some channels never call back. With an empty
            // channel list this timeout is the only trigger.
            loadState.timeoutFuture = scheduler.schedule(() -> onTimeout(
                    context, config, channels, isCacheLoad, loadState, reporter, adLoadCallback
            ), requestTimeout, TimeUnit.MILLISECONDS);

            if (reporter != null) {
                reporter.updateCacheInfo();
            }

            // Each channel is requested on a worker thread, so callbacks and the counter update
            // arrive concurrently.
            for (AdChannel channel : channels) {
                SdkExecutors.getWorkerExecutor().execute(() -> requestSingleChannel(
                        channel, context, config, reporter, isCacheLoad, loadState, totalChannel, channels, adLoadCallback
                ));
            }
        } catch (Throwable t) {
            reportFailure(reporter, isCacheLoad, adLoadCallback, "自渲染信息流->广告load异常 : " + t);
        }
    }

    /**
     * Runs on the scheduler after requestTimeout ms. If all channels already finished, the bidding
     * guard makes it a no-op.
     */
    private void onTimeout(Context context,
                           DMAdConfig config,
                           List channels,
                           boolean isCacheLoad,
                           LoadState loadState,
                           EventReporter reporter,
                           DMLoadNativeAdListener adLoadCallback
                           ) {
        resolveBidding(context, config, channels, isCacheLoad, loadState, reporter, adLoadCallback, "超时触发");
    }

    private void requestSingleChannel(AdChannel channel,
                                      Context context,
                                      DMAdConfig config,
                                      EventReporter reporter,
                                      boolean isCacheLoad,
                                      LoadState loadState,
                                      int totalChannel,
                                      List channels,
                                      DMLoadNativeAdListener adLoadCallback) {

        // Every path here must count the channel exactly once. Otherwise a round would wait for
        // the timeout, or resolve before all channels have answered.
        String channelId = channel.getChannelId();
        try {
            channel.request(context, config, reporter, isCacheLoad, new AdLoadCallback() {
                @Override
                public void onError(String errorMessage) {
                    Logger.logError("自渲染信息流->请求失败的渠道: " + channelId + " , 是否是请求缓存广告 : " + isCacheLoad);
                    // A failed channel still counts as finished, so one error does not stall the
                    // round.
                    onChannelLoaded(context, config, totalChannel, channels, isCacheLoad, loadState, reporter, adLoadCallback);
                }

                @Override
                public void onResult(DMNativeAd ad, AdRequest adRequest) {
                    try {
                        // The return still runs the finally block, so a channel that yields no ad
                        // is counted as finished.
                        if (ad == null) {
                            Logger.logError(channelId + "自渲染信息流->广告对象为空,丢弃该渠道");
                            return;
                        }
                        // Only channels for which isCodeCached is true are held to the floor. A
                        // bid price of 1 from such a channel is dropped, while 2 enters bidding.
                        if (isCodeCached(channelId) && ad.getBidPrice() < 2) {
                            Logger.logError(channelId + "自渲染信息流->广告原价低于2分钱,不参与竞价,广告请求失败, price = " + ad.getBidPrice());
                            return;
                        }
                        // A result that arrives after the round resolved is still added here, but
                        // the guard keeps it out of this round's outcome.
                        loadState.candidates.add(new CachedAd(channel, ad, adRequest));
                    } catch (Throwable t) {
                        Logger.logError(channelId + "自渲染信息流->onSuccess处理异常: " + t);
                    } finally {
                        onChannelLoaded(context, config, totalChannel, channels, isCacheLoad, loadState, reporter, adLoadCallback);
                    }
                }
            });
        } catch (Throwable t) {
            Logger.logError(channelId + "自渲染信息流->请求异常: " + t);
            // 当前渠道异常时，也需要更新计数，确保最后一个渠道异常时能触发竞价逻辑
            onChannelLoaded(context, config, totalChannel, channels, isCacheLoad, loadState, reporter, adLoadCallback);
        }
    }

    public final void onChannelLoaded(Context context,
                                      DMAdConfig config,
                                      int totalChannel,
                                      List<AdChannel> channels,
                                      boolean isCacheLoad,
                                      LoadState loadState,
                                      EventReporter reporter,
                                      DMLoadNativeAdListener adLoadCallback) {
        // Example with 3 channels: the third callback makes completed 3, and 3 >= 3 resolves the
        // round. With >=, any later callbacks also reach resolveBidding, where the guard stops
        // them.
        int completed = loadState.completedCount.incrementAndGet();
        if (completed >= totalChannel) {
            resolveBidding(context, config, channels, isCacheLoad, loadState, reporter, adLoadCallback, "所有渠道都请求完成");
        }
    }

    public final void resolveBidding(Context context,
                                     DMAdConfig config,
                                     List<AdChannel> channels,
                                     boolean isCacheLoad,
                                     LoadState loadState,
                                     EventReporter reporter,
                                     DMLoadNativeAdListener adLoadCallback,
                                     String triggerReason) {
        try {
            // Both the timeout and the last channel can arrive here. The guard lets only the first
            // one proceed.
            if (!loadState.tryAcquireBidding()) {
                Logger.logError("自渲染信息流->" + triggerReason + "竞价逻辑已执行过,跳过");
                return;
            }
            Logger.logDebug("自渲染信息流->" + triggerReason + ",开始处理竞价");
            loadState.markBiddingStarted();
            if (isCacheLoad) {
                // Cache rounds never call the listener. The candidates go straight to the shared
                // pool.
                saveToCache(loadState.candidates, cachePool, config, "自渲染信息流->缓存广告");
            } else {
                if (adLoadCallback != null) {
                    if (loadState.candidates.size() > 0) {
                        // Picks the winning candidate among those gathered for this round.
                        CachedAd bestAd = pickBest(loadState.candidates, "自渲染信息流->");
                        if (bestAd != null && bestAd.getAd() != null) {
                            if (reporter != null) {
                                reporter.reportAdRequestSuccess(codeId, bestAd, "自渲染信息流->");
                            }
                            // The listener's own exception is contained here. Otherwise the outer
                            // catch would send onFailed after onSuccess and skip the refill below.
                            try {
                                adLoadCallback.onSuccess(bestAd.getAd());
                            } catch (Throwable t) {
                                Logger.logError("自渲染信息流->onSuccess回调处理异常: " + t);
                            }
                        } else {
                            reportFailure(reporter, false, adLoadCallback, "未请求到有效广告");
                        }
                    } else {
                        reportFailure(reporter, false, adLoadCallback, "所有渠道都未请求到有效广告");
                    }
                } else {
                    reportFailure(reporter, false, null, "自渲染信息流->无法回调,callback为空");
                }
                // A refill starts after every live round, whether it succeeded or failed.
                loadCachedAsync(context, config, channels, reporter, adLoadCallback);
            }
        } catch (Throwable t) {
            // For a cache round this only logs. For a live round the listener receives -6001.
            reportFailure(reporter, isCacheLoad, adLoadCallback, "广告请求完成后处理异常: " + t);
        }
    }

    public final void reportFailure(EventReporter reporter,
                                    boolean isCacheLoad,
                                    DMLoadNativeAdListener adLoadCallback,
                                    String errorMessage) {
        // Cache rounds have no waiting caller, so their failures are only logged and never reach
        // the listener or the reporter.
        if (isCacheLoad) {
            Logger.logError("自渲染信息流->" + errorMessage);
            return;
        }
        if (reporter != null) {
            reporter.reportAdEvent(codeId, "自渲染信息流->");
        }
        if (adLoadCallback != null) {
            ErrorCodes.getNetworkErrorCode();
            adLoadCallback.onFailed(-6001, errorMessage);
        }
    }

    /**
     * Queues a cache round on a worker thread and returns at once, so the caller's thread is not
     * blocked by the channel requests.
     */
    public final void loadCachedAsync(Context context,
                                      DMAdConfig config,
                                      List<AdChannel> channels,
                                      EventReporter reporter,
                                      DMLoadNativeAdListener adListener) {
        SdkExecutors.getWorkerExecutor().execute(() ->
                loadCacheInBackground(reporter, context, channels, config, adListener)
        );
    }

    private void loadCacheInBackground(EventReporter reporter,
                                       Context context,
                                       List channels,
                                       DMAdConfig config,
                                       DMLoadNativeAdListener adListener) {
        try {
            Logger.logError("自渲染信息流->===========开始异步请求缓存广告===========");
            // With no reporter, the new reporter starts from an empty base info string.
            String baseInfo = (reporter == null) ? "" : reporter.getBaseInfo();
            // isCacheLoad true sends results to the pool. Because resolveBidding starts refills
            // only for live rounds, this round does not schedule another one.
            loadChannels(context, config, channels, new EventReporter(context, channels, baseInfo, "自渲染信息流->"), adListener, true);
        } catch (Throwable t) {
            Logger.logError("自渲染信息流->异步缓存请求异常: " + t);
        }
    }
}
