/*
 * Serves template (interstitial) ads for one code id. It first looks in a shared in-memory pool of
 * pre-fetched ads, and otherwise asks every channel in parallel and picks a winner. A live request
 * runs each channel on the worker executor and collects acceptable ads into a per-request
 * LoadState. The round settles once, either when every channel has answered or when a 3000 ms
 * timer fires, whichever comes first. After a pooled ad is handed out or a live round finishes,
 * the same flow runs again in background cache mode, where the bids fill the pool instead of
 * reaching the listener.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.callback.AdChannelCallback2;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.loader.AdLoaderBase;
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
 * 类说明 :聚合插屏加载器
 */
public class AggregateTemplateLoader extends AdLoaderBase {

    // 聚合插屏缓存池,保存后台预先请求到的广告
    public static final List<CachedAd> cachePool = Collections.synchronizedList(new ArrayList<>());

    /**
     * 方法说明 :加载聚合插屏
     */
    public void loadTemplateAd(Context context, DMAdConfig config, List<AdChannel> channels, DMLoadTemplateAdListener listener) {
        // Any unexpected throwable from the steps below becomes an onFailed(-6001) call, provided
        // a listener exists.
        try {


            // Without a listener no result can be delivered, so the request is dropped before
            // anything is reported.
            if (listener == null) {
                Logger.logError("聚合插屏->listener为空,广告请求取消");
                return;
            }
            if (config == null) {
                Logger.logError("聚合插屏->config为空,广告请求取消");
                ErrorCodes.getNetworkErrorCode();
                listener.onFailed(-6001, "聚合插屏->config为空,广告请求取消");
                return;
            }

            // codeId is stored on the loader instance and read later by the reporting calls in
            // finishBidding and reportFailure, including those that run on worker and scheduler
            // threads.
            codeId = config.getCodeId();

            // This reporter is shared by the pool path and the live path, and its base info seeds
            // the reporter of the background refill.
            EventReporter eventReporter = new EventReporter(context, channels, "聚合插屏->");
            eventReporter.reportAdRequest(codeId, "聚合插屏->");

            //从广告池中获取广告
            synchronized (cachePool) {
                // The pool lock is held for the whole scan so iterator removals do not race with
                // other callers. Valid entries for other code ids stay in place. Null or invalid
                // entries are pruned whatever their code id, and a matching entry with a null
                // template ad is also dropped.
                if (cachePool.size() > 0) {
                    Logger.logDebug("聚合插屏->缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);
                    Iterator<CachedAd> iterator = cachePool.iterator();
                    while (iterator.hasNext()) {
                        CachedAd cachedAd = iterator.next();
                        DMTemplateAd templateAd;
                        if (cachedAd != null && cachedAd.isValid()) {
                            if (cachedAd.getCodeId().equals(codeId)) {
                                templateAd = cachedAd.getTemplateAd();
                                if (templateAd != null) {
                                    Logger.logDebug("聚合插屏->缓存池存在该广告位,渠道: " + cachedAd.getChannelName() + " ,报价: " + cachedAd.getBidPrice());
                                    try {
                                        // The first valid match wins. A throwing listener is only
                                        // logged, so the entry is still consumed and the refill
                                        // still starts.
                                        listener.onSuccess(templateAd);
                                    } catch (Throwable t) {
                                        Logger.logError("聚合插屏->onSuccess回调处理异常: " + t);
                                    }
                                    //上报缓存池广告的请求成功
                                    eventReporter.reportAdRequestSuccess(codeId, cachedAd, "聚合插屏->");
                                    // Removing the served entry keeps the same ad from being
                                    // handed out twice, and the refill submitted next replaces it
                                    // in the background.
                                    iterator.remove();
                                    // 缓存池如果有广告的话，那么获取缓存池中的广告然后将当前的缓存数量-1   并且后台进行请求广告
                                    submitCacheLoad(context, config, channels, eventReporter, listener);
                                    return;
                                } else {
                                    iterator.remove();
                                }
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }

            // 缓存池没有广告或者没有该广告位广告
            Logger.logDebug("聚合插屏->缓存池没有该广告位,重新请求广告");

            // Reached when the pool was empty or held nothing usable for this code id, so the
            // caller waits for a live round instead.
            startChannelRequests(context, config, channels, eventReporter, listener, false);

        } catch (Throwable ex) {
            if (listener != null) {
                ErrorCodes.getNetworkErrorCode();
                listener.onFailed(-6001, "聚合插屏->广告处理出现异常 : " + ex);
            }
        }
    }


    /**
     * Starts one bidding round over all channels. isCached decides whether the winner goes to the
     * listener (false) or the candidates go to the pool (true). Each call gets its own LoadState,
     * so a foreground round and a refill round never share candidates or counters.
     */
    public final void startChannelRequests(Context context,
                                           DMAdConfig config,
                                           List<AdChannel> channels,
                                           EventReporter eventReporter,
                                           DMLoadTemplateAdListener listener,
                                           boolean isCached) {

        try {
            final LoadState loadState = new LoadState();

            // Captured once as the completion target. With an empty list no channel ever reports
            // back, so only the timeout settles the round, after 3000 ms.
            final int totalChannels = channels.size();

            // The timer ensures the round settles even if a channel never calls back. If all
            // channels already finished, the guard in finishBidding makes this later call return
            // early.
            loadState.timeoutTask = scheduler.schedule(
                    () -> onRequestTimeout(context, config, channels, isCached, loadState, eventReporter, listener)
                    , 3000, TimeUnit.MILLISECONDS
            );

            if (eventReporter != null) {
                eventReporter.updateCacheInfo();
            }

            // 多个渠道并发请求自己的广告
            for (AdChannel channel : channels) {
                // Each channel runs as its own worker task, and totalChannels and loadState are
                // passed in so every completion is counted against the same target.
                SdkExecutors.getWorkerExecutor().execute(() -> requestChannel(channel, context, config, eventReporter, isCached, loadState, totalChannels, channels, listener));
            }
        } catch (Throwable ex) {
            reportFailure(eventReporter, isCached, listener, "聚合插屏->广告load异常 : " + ex);
        }
    }

    /**
     * Runs on the scheduler after 3000 ms and settles the round with whatever candidates have
     * arrived by then.
     */
    private void onRequestTimeout(Context context,
                                  DMAdConfig config,
                                  List channels,
                                  boolean isCached,
                                  LoadState loadState,
                                  EventReporter eventReporter,
                                  DMLoadTemplateAdListener listener) {

        finishBidding(context, config, channels, isCached, loadState, eventReporter, listener, "超时触发");
    }

    /**
     * Every channel outcome ends in an onChannelLoaded call: a success callback, a failure
     * callback, or an exception thrown by request. This lets the completion count reach
     * totalChannels.
     */
    private void requestChannel(AdChannel channel,
                                Context context,
                                DMAdConfig config,
                                EventReporter eventReporter,
                                boolean isCached,
                                LoadState loadState,
                                int totalChannels,
                                List channels,
                                DMLoadTemplateAdListener listener) {

        final String channelId = channel.getChannelId();

        try {

            channel.request(context, config, eventReporter, isCached, new AdChannelCallback2() {
                @Override
                public void onSuccess(DMTemplateAd ad, AdRequest adRequest) {
                    // The finally block counts the channel as done even when the ad is rejected or
                    // building the CachedAd throws.
                    try {
                        if (ad != null) {
                            // Bidding channels must bid at least 2 (the log calls it 2 fen), so a
                            // bid of 1 is dropped and a bid of 2 is kept. Non-bidding channels are
                            // kept whatever their price.
                            if (!isBiddingChannel(channelId) || ad.getBidPrice() >= 2L) {
                                loadState.candidates.add(new CachedAd(channel, ad, adRequest));
                            } else {
                                Logger.logError(channelId + "->聚合插屏->原价低于2分钱,不参与竞价,广告请求失败, price = " + ad.getBidPrice());
                            }
                        } else {
                            Logger.logError(channelId + "聚合插屏->广告对象为空,丢弃该渠道");
                        }
                    } catch (Throwable e) {
                        Logger.logError(channelId + "聚合插屏->onSuccess处理异常: " + e);
                    } finally {
                        // 无论结果如何都计入已完成的渠道
                        onChannelLoaded(context, config, totalChannels, channels, isCached, loadState, eventReporter, listener);
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    Logger.logError("聚合插屏->请求失败的渠道: " + channelId + " , 是否是请求缓存广告 : " + isCached);
                    onChannelLoaded(context, config, totalChannels, channels, isCached, loadState, eventReporter, listener);
                }
            });
        } catch (Throwable e) {
            Logger.logError(channelId + "->聚合插屏->请求异常: " + e);
            onChannelLoaded(context, config, totalChannels, channels, isCached, loadState, eventReporter, listener);
        }
    }

    public final void onChannelLoaded(Context context,
                                      DMAdConfig config,
                                      int totalChannels,
                                      List<AdChannel> channels,
                                      boolean isCached,
                                      LoadState loadState,
                                      EventReporter eventReporter,
                                      DMLoadTemplateAdListener listener) {

        // incrementAndGet keeps the count consistent across worker threads. With 3 channels, the
        // third completion returns 3 and triggers finishBidding.
        if (loadState.completedCount.incrementAndGet() >= totalChannels) {
            finishBidding(context, config, channels, isCached, loadState, eventReporter, listener, "所有渠道都请求完成");
        }
    }

    /**
     * Settles a round once. In cache mode all collected candidates are handed to cacheBids for the
     * pool. Otherwise selectBest picks one ad for the listener, and a background refill follows
     * whether that delivery succeeded or failed.
     */
    public final void finishBidding(Context context,
                                    DMAdConfig config,
                                    List<AdChannel> channels,
                                    boolean isCached,
                                    LoadState loadState,
                                    EventReporter eventReporter,
                                    DMLoadTemplateAdListener listener,
                                    String source) {
        try {

            // Both the timeout and the last channel completion call this method, and
            // tryStartBidding lets only the first caller through, so a round is settled once.
            if (!loadState.tryStartBidding()) {
                Logger.logError("聚合插屏->" + source + "竞价逻辑已执行过,跳过");
                return;
            }

            Logger.logDebug("聚合插屏->" + source + ",开始处理竞价");

            loadState.markBiddingStarted();

            // No step on the cache-mode path calls the listener; its results become visible only
            // later, through the pool.
            if (isCached) {
                cacheBids(loadState.candidates, cachePool, config, "聚合插屏->缓存广告");
            } else {
                if (listener != null) {
                    if (loadState.candidates.size() > 0) {
                        // selectBest chooses among the accepted candidates. A null winner, or one
                        // without a template ad, is reported as a failure rather than delivered.
                        final CachedAd best = selectBest(loadState.candidates, "聚合插屏->");
                        if (best != null && best.getTemplateAd() != null) {
                            if (eventReporter != null) {
                                //上报竞价胜出的广告
                                eventReporter.reportAdRequestSuccess(codeId, best, "聚合插屏->");
                            }
                            try {
                                listener.onSuccess(best.getTemplateAd());
                            } catch (Throwable t) {
                                Logger.logError("聚合插屏->onSuccess回调处理异常: " + t);
                            }
                        } else {
                            reportFailure(eventReporter, false, listener, "未请求到有效广告");
                        }
                    } else {
                        reportFailure(eventReporter, false, listener, "所有渠道都未请求到有效广告");
                    }
                } else {
                    // With no listener the failure is still reported as an event, and the refill
                    // below still runs.
                    reportFailure(eventReporter, false, null, "callback为空,插屏广告无法回调");
                }

                // 后台补充缓存池
                submitCacheLoad(context, config, channels, eventReporter, listener);
            }
        } catch (Throwable e) {
            reportFailure(eventReporter, isCached, listener, "广告请求完成后处理异常: " + e);
        }
    }

    /**
     * Failures in a refill round are only logged, since no caller is waiting for them. Foreground
     * failures are reported as an event and passed to the listener with code -6001.
     */
    public final void reportFailure(EventReporter eventReporter,
                                    boolean isCached,
                                    DMLoadTemplateAdListener listener,
                                    String message) {
        if (isCached) {
            Logger.logError("聚合插屏->" + message);
        } else {
            if (eventReporter != null) {
                eventReporter.reportAdEvent(codeId, "聚合插屏->");
            }
            if (listener != null) {
                ErrorCodes.getNetworkErrorCode();
                listener.onFailed(-6001, message);
            }
        }
    }



    // 异步请求缓存广告,补充缓存池
    public final void submitCacheLoad(Context context,
                                      DMAdConfig config,
                                      List<AdChannel> channels,
                                      EventReporter eventReporter,
                                      DMLoadTemplateAdListener listener) {
        // Runs off the calling thread, so handing out a pooled ad or settling a round is not
        // delayed by the refill.
        SdkExecutors.getWorkerExecutor().execute(() ->
                loadCachedAds(eventReporter, context, channels, config, listener));
    }

    private void loadCachedAds(EventReporter eventReporter,
                               Context context,
                               List channels,
                               DMAdConfig config,
                               DMLoadTemplateAdListener listener) {
        try {
            Logger.logError("聚合插屏->===========开始异步请求缓存广告===========");
            // Reuses the foreground reporter's base info so refill events carry the same request
            // context; an empty string is used when there is no reporter.
            String baseInfo = eventReporter != null ? eventReporter.getBaseInfo() : "";
            EventReporter cacheEvent = new EventReporter(context, channels, baseInfo, "聚合插屏->");
            // isCached is true here, so this round's bids are stored in cachePool by cacheBids
            // instead of reaching the listener.
            startChannelRequests(context, config, channels, cacheEvent, listener, true);
        } catch (Throwable e) {
            Logger.logError("聚合插屏->异步缓存请求异常: " + e);
        }
    }
}
