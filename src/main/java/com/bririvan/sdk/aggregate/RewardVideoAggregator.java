/*
 * Aggregates rewarded-video ads from several channels. loadAd first tries to serve a valid,
 * rendered entry for the same code id from the static cache pool; otherwise requestAllChannels
 * loads every channel in parallel. Each round shares one LoadState that collects loaded ads and
 * counts finished channels. processBidding runs once per round, after the last channel reports or
 * after a 3000 ms timeout, and hands the winner to the listener. The winner waits in the bidding
 * pool until its render result arrives, and each served or failed round schedules a delayed cache
 * round whose results fill the cache pool instead of reaching the listener.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.config.AdConstants;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.loader.AdLoaderBase;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 激励视频聚合广告
 */
public class RewardVideoAggregator extends AdLoaderBase {
    /**
     * Static, so every aggregator instance shares it; the synchronized wrapper covers single calls
     * only, which is why the scan in loadAd holds the list's lock while iterating.
     */
    public static final List<CachedAd> cachePool = Collections.synchronizedList(new ArrayList<CachedAd>());//缓存池
    /**
     * Holds winners whose onLoadSuccess has been sent but whose render result has not arrived; an
     * entry leaves when its render success or failure is handled.
     */
    public static final List<CachedAd> biddingPool = Collections.synchronizedList(new ArrayList<CachedAd>());//竞价池



    /**
     * Raw List type, so callers that iterate it cast to List<CachedAd> themselves.
     */
    public static List getCachePool() {
        return cachePool;
    }

    public static List getBiddingPool() {
        return biddingPool;
    }

    /**
     * A null listener ends the call silently, while a null config fails with -6001. On a cache hit
     * the listener gets onLoadSuccess, then onRenderSuccess, and no channel is requested.
     */
    public void loadAd(final Context context, final DMAdConfig config, final List<AdChannel> channels, final DMRewardAdListener listener) {
        try {
            if (listener == null){
                Logger.logError("聚合激励视频->listener为空,广告请求取消");
                return;
            }

            if (config == null){
                Logger.logError("聚合激励视频->config为空,广告请求取消");
                ErrorCodes.getNetworkErrorCode();
                listener.onLoadFail(-6001,"聚合激励视频->config为空,广告请求取消");
                return;
            }

            // codeId is an inherited instance field; later success and failure reports read it, so
            // a newer loadAd on the same instance overwrites what an unfinished round will report.
            codeId = config.getCodeId();

            // This reporter's request id is reused by the cache round scheduled from this call,
            // linking the two in reports.
            final EventReporter reporter = new EventReporter(context, channels,"聚合激励视频->");
            reporter.reportRequest(codeId,"聚合激励视频->");

            // Scan and removal happen under the pool's lock so another thread cannot change the
            // list mid-iteration.
            synchronized (cachePool) {
                if (cachePool.size() > 0){
                    Logger.logDebug("聚合激励视频->缓存池目前存在 " + cachePool.size() + " 条广告 : "  + cachePool);
                    Iterator<CachedAd> iterator = cachePool.iterator();
                    while (iterator.hasNext()){
                        CachedAd data = iterator.next();
                        // Null or invalid entries are removed whatever their code id, so every
                        // scan also cleans the pool.
                        if (data == null || !data.isValid()){
                            iterator.remove();
                            continue;
                        }

                        // Only rendered entries for this code id are served; unrendered ones for
                        // it and entries for other code ids stay pooled.
                        if (data.getCodeId().equals(codeId) && data.isRendered()){
                            final DMTemplateAd ad = data.getAd();
                            if (ad != null) {
                                Logger.logDebug("聚合激励视频->缓存池存在该广告位,渠道: " + data.getChannelName() + " ,报价: " + data.getPrice());
                                // A throwing listener is only logged, so the hit is still
                                // reported, removed and followed by a render callback.
                                try {
                                    listener.onLoadSuccess(ad);
                                } catch (Throwable t) {
                                    Logger.logError("聚合激励视频->onLoadSuccess回调处理异常: " + t);
                                }
                                reporter.reportSuccess(codeId, data, "聚合激励视频->");
                                // Render success reaches the listener as a separate callback
                                // posted on the main handler 100 ms later.
                                SdkExecutors.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onRenderSuccess(ad);
                                        }
                                    }
                                }, 100);
                                // The served entry is consumed, and a cache round is scheduled to
                                // replace it.
                                iterator.remove();
                                scheduleCacheLoad(context, config, channels, reporter, listener);
                                return;
                            }else {
                                // A rendered entry for this code id without an ad object is
                                // discarded and the scan continues.
                                iterator.remove();
                            }
                        }
                    }
                }
            }

            Logger.logDebug( "聚合激励视频->缓存池没有该广告位,重新请求广告");
            // false marks a live round whose outcome goes to the listener.
            requestAllChannels(context, config, channels, reporter, listener, false);
        }catch (Throwable t){
            if (listener != null) {
                ErrorCodes.getNetworkErrorCode();
                listener.onLoadFail(-6001, "聚合激励视频->广告处理出现异常 : " + t);
            }
        }
    }

    /**
     * With an empty channel list no task runs and onChannelCounted is never reached, so only the
     * 3000 ms timeout ends the round.
     */
    public final void requestAllChannels(final Context context, final DMAdConfig config, final List<AdChannel> channels,
                                    final EventReporter reporter, final DMRewardAdListener listener, boolean isRequestCache) {
        try {
            // One state per round, shared by all channel callbacks and the timeout task, so they
            // race to run bidding.
            final LoadState state = new LoadState();
            final int channelCount = channels.size();
            final Runnable runnable = () -> RewardVideoAggregator.this.onTimeoutTrigger(context, config, channels, isRequestCache, state, reporter, listener);
            // scheduler is inherited; the timeout's future is kept on the state.
            state.timeoutFuture = scheduler.schedule(runnable, 3000, TimeUnit.MILLISECONDS);

            if (reporter != null) {
                reporter.reportLoadStart();
            }

            // Each channel loads on the SDK executor, so channels run concurrently and report on
            // their own threads.
            for (final AdChannel channel : channels) {
                SdkExecutors.getExecutor().execute(() -> requestChannel(channel, context, config, reporter, isRequestCache, state, channelCount, channels, listener));
            }
        } catch (Throwable t) {
            // In a cache round this failure is only logged.
            reportLoadFailure(reporter, isRequestCache, listener, "聚合激励视频->广告load异常 : " + t);
        }
    }

    private void onTimeoutTrigger(Context context, DMAdConfig config, List channels, boolean isRequestCache,
                                  LoadState state, EventReporter reporter, DMRewardAdListener listener) {
        processBidding(context, config, channels, isRequestCache, state, reporter, listener, "超时触发");
    }

    /**
     * Every load outcome, whether success, load failure or a throw from load, counts the channel
     * once via onChannelCounted; render callbacks never count.
     */
    private void requestChannel(final AdChannel channel, final Context context, final DMAdConfig config,
                                final EventReporter reporter, final boolean isRequestCache, final LoadState state,
                                 final int channelCount, final List channels, final DMRewardAdListener listener) {
        final String channelName = channel.getName();

        try{
            channel.load(context, config, reporter, isRequestCache, new AdChannelCallback() {
                @Override
                public void onLoadSuccess(DMTemplateAd ad, AdRequest data) {
                    try {
                        // A null ad still counts as finished through the finally block.
                        if (ad == null) {
                            Logger.logError(channelName + "聚合激励视频->广告对象为空,丢弃该渠道");
                            return;
                        }

                        // For channels where requiresMinimumPrice holds, a bid of 1 is discarded
                        // while 2 or more is kept; the channel still counts as finished.
                        if ((requiresMinimumPrice(channelName)) && ad.getBidPrice() < 2) {
                            Logger.logError("聚合激励视频->" + channelName + "->广告原价低于2分钱,不参与竞价,广告请求失败, price = " + ad.getBidPrice());
                            return;
                        }

                        CachedAd cachedAd = new CachedAd(channel, ad, data);
                        state.loadedAds.add(cachedAd);
                    }catch (Throwable t){
                        Logger.logError(channelName + "激励视频->onLoadSuccess处理异常: " + t);
                    }finally {
                        onChannelCounted(context, config, channelCount, channels, isRequestCache, state, reporter, listener);
                    }

                }

                @Override
                public void onRenderFail(int errorCode, String errorMessage) {
                    Logger.logError("聚合激励视频->渲染失败的渠道: " + channelName + " , 是否是请求缓存广告 : " + isRequestCache);

                    // The entry this load got from the channel is dropped so that it neither wins
                    // the bidding nor is pooled unrendered.
                    CachedAd failedData = null;
                    synchronized (state.loadedAds){
                        for (CachedAd data : state.loadedAds){
                            // Matched by channel identity, so only the first entry this channel
                            // added to the round is dropped.
                            if (data != null && data.getChannel() == channel){
                                failedData = data;
                                break;
                            }
                        }
                        if (failedData != null){
                            state.loadedAds.remove(failedData);
                        }
                    }

                    // In a cache request a render failure drops that same ad from the cache pool,
                    // compared by identity, and the listener is not told.
                    if (isRequestCache){
                        if (failedData != null && getCachePool() != null && getCachePool().size() > 0){
                            synchronized (getCachePool()){
                                Iterator<CachedAd> iterator = getCachePool().iterator();
                                while (iterator.hasNext()){
                                    CachedAd data = iterator.next();
                                    if (data != null && data.getAd() == failedData.getAd()){
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }else {
                        // In a live round the listener hears of a render failure only if this
                        // channel's ad already won and sits in the bidding pool; no cache round is
                        // scheduled on this path.
                        if (getBiddingPool() != null && getBiddingPool().size() > 0){
                            synchronized (getBiddingPool()){
                                Iterator<CachedAd> iterator = getBiddingPool().iterator();
                                while (iterator.hasNext()){
                                    CachedAd data = iterator.next();
                                    if (data != null && channel == data.getChannel()){
                                        if (listener != null) {
                                            listener.onRenderFail(errorCode, errorMessage);
                                        }
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoadFail(String errorMessage) {
                    Logger.logError("聚合激励视频->请求失败的渠道: " + channelName);
                    onChannelCounted(context, config, channelCount, channels, isRequestCache, state, reporter, listener);
                }

                @Override
                public void onRenderSuccess(DMTemplateAd ad, String renderedChannelName) {
                    Logger.logWarn("聚合激励视频->是否请求缓存池广告: " + isRequestCache + " ,渲染成功的渠道: " + renderedChannelName);

                    // Marking the round's entry lets processBidding report the render at once
                    // through tryRenderSuccess when rendering finishes before bidding.
                    if (state.loadedAds.size() > 0){
                        synchronized (state.loadedAds){
                            for (CachedAd data : state.loadedAds){
                                if (data != null && data.getChannel() == channel ){
                                    data.setRendered(true);
                                    break;
                                }
                            }
                        }
                    }

                    // In a cache round the matching pool entry, found by ad identity, becomes
                    // rendered and so eligible for loadAd hits; the listener is not called.
                    if (isRequestCache){
                        if (getCachePool() != null && getCachePool().size() > 0){
                            synchronized (getCachePool()){
                                for (CachedAd data : (List<CachedAd>) getCachePool()){
                                    if (data == null){
                                        continue;
                                    }

                                    DMTemplateAd templateAd = data.getAd();
                                    if (templateAd != null && templateAd == ad){
                                        data.setRendered(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }else {
                        // This branch covers a render that finishes after bidding: the pooled
                        // winner is reported, removed so it is not reported twice, and a cache
                        // round is scheduled.
                        if (getBiddingPool() != null && getBiddingPool().size() > 0){
                            Logger.logWarn("聚合激励视频->竞价成功的广告池 : " + getBiddingPool());
                            synchronized (getBiddingPool()){
                                Iterator<CachedAd> iterator = getBiddingPool().iterator();
                                while (iterator.hasNext()){
                                    CachedAd data = iterator.next();
                                    if (data == null){
                                        continue;
                                    }
                                    DMTemplateAd templateAd = data.getAd();
                                    if (templateAd != null && templateAd == ad){
                                        data.setRendered(true);
                                        if (listener != null) {
                                            listener.onRenderSuccess(templateAd);
                                        }else {
                                            Logger.logError("聚合激励视频->渲染完成,但是回调监听为空,无法回调");
                                        }

                                        iterator.remove();
                                        scheduleCacheLoad(context, config, channels, reporter, listener);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }catch (Throwable t){
            Logger.logError(channelName + "->激励视频请求异常: " + t);
            onChannelCounted(context, config, channelCount, channels, isRequestCache, state, reporter, listener);
        }
    }

    /**
     * Each finished channel increments the counter; with three channels the third completion makes
     * it 3 and starts bidding, and any later count also calls processBidding but is skipped there.
     */
    public final void onChannelCounted(Context context, DMAdConfig config, int channelCount, List<AdChannel> channels,
                                  boolean isRequestCache, LoadState state, EventReporter reporter, DMRewardAdListener listener){
        int count = state.finishedCount.incrementAndGet();
        if (count >= channelCount){
            processBidding(context, config, channels, isRequestCache, state, reporter, listener, "所有渠道都请求完成");
        }
    }

    public final void processBidding(Context context, DMAdConfig config, List<AdChannel> channels, boolean isRequestCache,
                                LoadState state, EventReporter reporter, DMRewardAdListener listener, String triggerText) {
        try {
            // Only the first caller per round proceeds, whether it is the timeout or the last
            // channel.
            if (!state.tryMarkProcessed()) {
                Logger.logError("聚合激励视频->" + triggerText + "竞价逻辑已执行过,跳过");
                return;
            }

            Logger.logDebug("聚合激励视频->" + triggerText + ",开始处理竞价");
            state.finish();

            if (isRequestCache){
                // A cache round ends here: loaded ads are passed to addToCachePool under the cache
                // label and the listener is never called.
                addToCachePool(state.loadedAds, cachePool, config, "聚合激励视频->缓存广告");
                return;
            }

            if (listener == null){
                reportLoadFailure(reporter, false,null, "聚合激励视频->无法回调,callback为空");
                return;
            }

            if (state.loadedAds.size() > 0) {
                // The winner is whatever selectHighestPriceAd returns for this round's loaded ads.
                CachedAd highestPriceAdData = selectHighestPriceAd(state.loadedAds, "聚合激励视频->");
                if (highestPriceAdData != null && highestPriceAdData.getAd() != null) {
                    if (reporter != null) {
                        reporter.reportSuccess(codeId, highestPriceAdData, "聚合激励视频->");
                    }

                    // Adding, notifying and checking happen under the pool's lock, so an
                    // onRenderSuccess on another thread either finds the winner already marked
                    // rendered here or finds it still pooled afterwards.
                    synchronized (biddingPool) {
                        biddingPool.add(highestPriceAdData);
                        try {
                            listener.onLoadSuccess(highestPriceAdData.getAd());
                        } catch (Throwable t) {
                            Logger.logError("聚合激励视频->onLoadSuccess回调处理异常: " + t);
                        }

                        if (tryRenderSuccess(highestPriceAdData, listener)) {
                            Logger.logDebug(triggerText  + "在竞价完成时,当前竞胜的渠道已渲染完成");
                            // Removing it stops a later render callback from reporting the same ad
                            // again.
                            biddingPool.remove(highestPriceAdData);//移除竞价池
                            scheduleCacheLoad(context, config, channels, reporter, listener);//启动下一轮缓存池处理
                        } else {
                            Logger.logWarn( triggerText + "->在竞价完成时,当前竞胜的渠道未渲染完成");
                        }
                    }
                } else {
                    // A failed round still schedules a cache round.
                    reportLoadFailure(reporter, false, listener, "未请求到有效广告");
                    scheduleCacheLoad(context, config, channels, reporter, listener);
                }
            } else {
                reportLoadFailure(reporter, false, listener, "所有渠道都未请求到有效广告");
                scheduleCacheLoad(context, config, channels, reporter, listener);
            }
        }catch (Throwable t){
            reportLoadFailure(reporter, isRequestCache, listener, "广告请求完成后处理异常: " + t);
        }
    }

    /**
     * Cache rounds only log; live rounds report the failure and send -6001 to a non-null listener.
     */
    public final void reportLoadFailure(EventReporter reporter, boolean isRequestCache, DMRewardAdListener listener, String debugMessage) {
        if (isRequestCache) {
            Logger.logError("聚合激励视频->"  + debugMessage);
        } else {
            if (reporter != null) {
                reporter.reportFailure(codeId, "聚合激励视频->");
            }

            if (listener != null) {
                ErrorCodes.getNetworkErrorCode();
                listener.onLoadFail(-6001, debugMessage);
            }
        }
    }

    /**
     * Returns true only when the ad is already rendered and a listener exists to receive
     * onRenderSuccess.
     */
    public final boolean tryRenderSuccess(CachedAd cachedAd, DMRewardAdListener listener) {
        if (cachedAd != null && cachedAd.isRendered()) {
            if (listener != null){
                listener.onRenderSuccess(cachedAd.getAd());
                return true;
            }else {
                Logger.logError("聚合激励视频->渲染完成,但是回调监听为空,无法回调");
            }
        }
        return false;
    }

    /**
     * The cache round starts AdConstants.cacheDelaySeconds seconds later on the inherited
     * scheduler; the listener is passed along but cache rounds never call it.
     */
    public final void scheduleCacheLoad(Context context, DMAdConfig config, List channels, EventReporter reporter, DMRewardAdListener listener) {
        scheduler.schedule(() -> RewardVideoAggregator.this.requestCacheAsync(reporter, context, channels, config, listener), AdConstants.cacheDelaySeconds, TimeUnit.SECONDS);
    }

    private void requestCacheAsync(EventReporter reporter, Context context, List channels, DMAdConfig config, DMRewardAdListener listener) {
        try {
            Logger.logError("聚合激励视频->===========开始异步请求缓存广告===========");

            // With no reporter the cache reporter gets an empty request id.
            String networkRequestId = (reporter != null) ? reporter.getRequestId() : "";
            EventReporter cacheReporter = new EventReporter(context, channels, networkRequestId,"聚合激励视频->");
            // true switches the round to cache mode, so its results go to the cache pool.
            requestAllChannels(context, config, channels, cacheReporter, listener, true);
        }catch (Throwable e){
            Logger.logError("聚合激励视频->异步缓存请求异常: " + e);
        }
    }
}
