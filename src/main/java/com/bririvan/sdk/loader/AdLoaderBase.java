package com.bririvan.sdk.loader;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state of the aggregators: the code id of the running load, the timeout scheduler and
 * the choice of the highest bid among the channels' answers.
 */
public abstract class AdLoaderBase {

    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public static final ScheduledExecutorService timeoutExecutor = scheduler;

    public String codeId = "";

    /** Whether the price floor applies to the channel (every channel but the host's own). */
    public boolean isAdSourceAllowed(String channelName) {
        return channelName != null && !channelName.isEmpty();
    }

    public boolean isCodeCached(String channelId) {
        return isAdSourceAllowed(channelId);
    }

    public CachedAd selectBestAd(List<CachedAd> candidates, String tag) {
        CachedAd best = null;
        synchronized (candidates) {
            for (CachedAd ad : candidates) {
                if (ad != null && (best == null || ad.getBidPrice() > best.getBidPrice())) {
                    best = ad;
                }
            }
        }
        if (best != null) {
            Logger.logDebug(tag + "竞价胜出: " + best.getChannelName() + " , " + best.getBidPrice());
        }
        return best;
    }

    public CachedAd selectBest(List<CachedAd> candidates, String tag) {
        return selectBestAd(candidates, tag);
    }

    public CachedAd pickBest(List<CachedAd> candidates, String tag) {
        return selectBestAd(candidates, tag);
    }

    public CachedAd selectHighestPriceAd(List<CachedAd> candidates, String tag) {
        return selectBestAd(candidates, tag);
    }

    public boolean isBiddingChannel(String channelName) {
        return isAdSourceAllowed(channelName);
    }

    public boolean requiresMinimumPrice(String channelName) {
        return isAdSourceAllowed(channelName);
    }

    /** Puts a cache load's answers into the pool for later requests of the same code id. */
    public void saveToCache(List<CachedAd> answers, List<CachedAd> pool, DMAdConfig config, String tag) {
        synchronized (answers) {
            for (CachedAd ad : answers) {
                if (ad != null && ad.getAd() != null) {
                    pool.add(ad);
                }
            }
        }
        Logger.logDebug(tag + ": " + config.getCodeId() + " , " + pool.size());
    }

    public void cacheBids(List<CachedAd> answers, List<CachedAd> pool, DMAdConfig config, String tag) {
        saveToCache(answers, pool, config, tag);
    }

    public void addToCachePool(List<CachedAd> answers, List<CachedAd> pool, DMAdConfig config, String tag) {
        saveToCache(answers, pool, config, tag);
    }

    /** State of one load: answers, completed channels, the timeout and the once-only bidding. */
    public static class LoadState {
        public final List<CachedAd> candidates = Collections.synchronizedList(new ArrayList<>());
        public final List<CachedAd> results = candidates;
        public final List<CachedAd> loadedAds = candidates;
        public final AtomicInteger completedCount = new AtomicInteger();
        public final AtomicInteger finishedCount = completedCount;
        public volatile ScheduledFuture<?> timeoutFuture;
        public volatile ScheduledFuture<?> timeoutTask;
        private final AtomicBoolean biddingStarted = new AtomicBoolean(false);

        public boolean tryStartBidding() {
            return biddingStarted.compareAndSet(false, true);
        }

        public boolean tryAcquireBidding() {
            return tryStartBidding();
        }

        public boolean tryMarkProcessed() {
            return tryStartBidding();
        }

        public void markBiddingStarted() {
            biddingStarted.set(true);
            cancelTimeout();
        }

        public void finish() {
            markBiddingStarted();
        }

        public void cancelTimeout() {
            if (timeoutFuture != null) {
                timeoutFuture.cancel(false);
            }
            if (timeoutTask != null) {
                timeoutTask.cancel(false);
            }
        }
    }
}
