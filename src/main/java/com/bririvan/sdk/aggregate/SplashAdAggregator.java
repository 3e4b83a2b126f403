/*
 * Runs one splash-ad load across several channels and reports a single winner. loadAd creates a
 * LoadState, arms a 3-second timeout and hands each channel's request to the worker pool. Every
 * channel result, success or failure, raises the state's completion count. Whichever comes first,
 * the last completion or the timeout, runs resolveBidding, and the state's bidding flag lets only
 * one caller through. The winner goes into selectedAd so that later render callbacks can be
 * filtered down to the winning channel.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.loader.AdLoaderBase;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util2.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏广告聚合器。
 * <p>
 * 向所有渠道请求广告，收集结果后竞价选出最终广告；超时后自动兜底。
 * <p>
 * onLoadSuccess 返回选中的广告对象；
 * onRenderSuccess / onRenderFail 只转发选中渠道的渲染结果，渲染成功只回调一次。
 */
public class SplashAdAggregator extends AdLoaderBase {

    /**
     * Written by resolveBidding and read by render callbacks on other threads; it stays null until
     * bidding picks a winner, so render events arriving earlier are ignored.
     */
    public volatile CachedAd selectedAd;
    /**
     * Lets onRenderSuccess reach the listener at most once; nothing in this class sets it back to
     * false.
     */
    public final AtomicBoolean renderDone = new AtomicBoolean(false);
    /**
     * Built anew on each loadAd; it is null before the first load, which is why notifyLoadFail
     * checks it.
     */
    public EventReporter biddingTracker;

    /**
     * 加载开屏广告。
     *
     * @param context  应用上下文
     * @param config   广告配置（包含广告位ID等）
     * @param channels 参投的渠道列表
     * @param callback 回调监听器
     */
    public void loadAd(Context context, DMAdConfig config, List<AdChannel> channels, DMSplashAdListener callback) {
        LoadState state = null;
        try {
            if (callback == null) {
                Logger.logError("聚合开屏->listener为空,广告请求取消");
                return;
            }
            if (config == null) {
                Logger.logError("聚合开屏->config为空,广告请求取消");
                ErrorCodes.getNetworkErrorCode();
                callback.onLoadFail(-6001, "聚合开屏->config为空,广告请求取消");
                return;
            }
            codeId = config.getCodeId();
            biddingTracker = new EventReporter(context, channels, "聚合开屏->");
            biddingTracker.reportAdRequest(codeId, "聚合开屏->");
            state = new LoadState();
            // An empty list gives zero, so no channel ever completes and only the timeout
            // resolves, failing after 3 s with the no-valid-ad message; a null list throws and
            // ends in the catch block.
            final int totalChannels = channels.size();
            // A separate final copy is needed because state is assigned twice and lambdas capture
            // only effectively final locals; the timeout is armed before any channel starts, so
            // its window covers every request.
            LoadState finalState = state;
            // 3 秒后无论渠道是否全部返回都开始竞价
            state.timeoutFuture = timeoutExecutor.schedule(
                    () -> onTimeout(finalState, callback),
                    3000, TimeUnit.MILLISECONDS
            );
            biddingTracker.updateCacheInfo();
            for (AdChannel channel : channels) {
                SdkExecutors.getWorkerExecutor().execute(() ->
                        requestChannel(channel, context, config, finalState, totalChannels, callback));
            }
        } catch (Throwable t) {
            if (state != null) {
                // Claims the bidding flag so that a pending timeout or a late channel skips
                // bidding instead of sending a second result after the failure below.
                state.tryStartBidding();
                state.cancelTimeout();
            }
            notifyLoadFail(callback, "聚合开屏->处理出现异常 : " + t);
        }
    }

    private void onTimeout(LoadState state, DMSplashAdListener callback) {
        resolveBidding(state, callback, "超时触发");
    }

    private void requestChannel(AdChannel channel, Context context, DMAdConfig config,
                                LoadState state, int total, DMSplashAdListener callback) {
        String channelName = channel.getChannelName();
        try {
            channel.requestAd(context, config, biddingTracker, new AdChannelCallback() {
                @Override
                public void onLoadSuccess(DMTemplateAd ad, AdRequest request) {
                    try {
                        if (ad == null) {
                            Logger.logError(channelName + "聚合开屏->广告对象为空,丢弃该渠道");
                            return;
                        }
                        // Bids priced below 2 are dropped only for sources that pass
                        // isAdSourceAllowed; either way the finally block still counts the channel
                        // as finished.
                        if (isAdSourceAllowed(SplashAdAggregator.this, channelName) && ad.getBidPrice() < 2) {
                            Logger.logError(channelName + "->聚合开屏->原价低于2分钱,不参与竞价,请求失败, price = "
                                    + ad.getBidPrice());
                            return;
                        }
                        state.candidates.add(new CachedAd(channel, ad, request));
                    } catch (Throwable t) {
                        Logger.logError(channelName + "聚合开屏->onLoadSuccess处理异常: " + t);
                    } finally {
                        // Runs for null ads, low bids and exceptions alike, so each success
                        // callback counts one completion.
                        notifyChannelFinished(SplashAdAggregator.this, total, state, callback);
                    }
                }

                @Override
                public void onLoadFail(String error) {
                    Logger.logError("聚合开屏->请求失败的渠道: " + channelName);
                    notifyChannelFinished(SplashAdAggregator.this, total, state, callback);
                }

                @Override
                public void onRenderSuccess(DMTemplateAd ad, String msg) {
                    // Only the winning channel's render is forwarded, compared by object identity.
                    if ((getSelectedAd(SplashAdAggregator.this) == null || channel != getSelectedAd(SplashAdAggregator.this).getChannel())) {
                        return;
                    }
                    if (!getRenderDoneFlag(SplashAdAggregator.this).compareAndSet(false, true)) {
                        return;
                    }
                    if (callback != null) {
                        callback.onRenderSuccess(getSelectedAd(SplashAdAggregator.this).getAd());
                    } else {
                        Logger.logError("聚合开屏->渲染完成,但是回调监听为空,无法回调");
                    }
                }

                @Override
                public void onRenderFail(int code, String desc) {
                    Logger.logError("聚合开屏->渲染失败的渠道: " + channelName);
                    // Failures have no once-only guard, so each render failure from the winning
                    // channel is forwarded.
                    if ((getSelectedAd(SplashAdAggregator.this) == null || channel != getSelectedAd(SplashAdAggregator.this).getChannel())) {
                        return;
                    }
                    if (callback != null) {
                        callback.onRenderFail(code, desc);
                    }
                }
            });
        } catch (Throwable t) {
            Logger.logError(channelName + "->聚合开屏->请求异常: " + t);
            // A channel whose requestAd throws is counted here; otherwise the count stays short
            // and only the timeout would resolve.
            onChannelFinished(total, state, callback);
        }
    }

    public final void onChannelFinished(int total, LoadState state, DMSplashAdListener callback) {
        // With three channels the completions return 1, 2 and 3, and only the third resolves;
        // extra completions also pass the test but are stopped by the bidding flag.
        int done = state.completedCount.incrementAndGet();
        if (done >= total) {
            resolveBidding(state, callback, "所有渠道都请求完成");
        }
    }

    public final void resolveBidding(LoadState state, DMSplashAdListener callback, String reason) {
        try {
            if (!state.tryStartBidding()) {
                Logger.logError("聚合开屏->" + reason + "竞价逻辑已执行过,跳过");
                return;
            }
            Logger.logDebug("聚合开屏->" + reason + ",开始处理竞价");
            // Cancelling after the claim stops a timer that has not fired yet.
            state.cancelTimeout();
            if (callback == null) {
                notifyLoadFail(null, "聚合开屏->无法回调,callback为空");
                return;
            }
            if (state.candidates.size() > 0) {
                selectedAd = selectBestAd(state.candidates, "聚合开屏->");
                if (selectedAd != null && selectedAd.getAd() != null) {
                    if (biddingTracker != null) {
                        biddingTracker.reportAdRequestSuccess(codeId, selectedAd, "聚合开屏->");
                    }
                    try {
                        // Caught on its own so a listener exception is not turned into a load
                        // failure after success was already reported.
                        callback.onLoadSuccess(selectedAd.getAd());
                    } catch (Throwable t) {
                        Logger.logError("聚合开屏->onLoadSuccess回调处理异常: " + t);
                    }
                } else {
                    notifyLoadFail(callback, "未请求到有效广告");
                }
            } else {
                notifyLoadFail(callback, "所有渠道都未请求到有效广告");
            }
        } catch (Throwable t) {
            notifyLoadFail(callback, "广告请求完成后处理异常: " + t);
        }
    }

    /**
     * Records a failure event when a tracker exists, then gives the listener the fixed code -6001
     * with the message; a null listener gets only the event.
     */
    public final void notifyLoadFail(DMSplashAdListener listener, String msg) {
        if (biddingTracker != null) {
            biddingTracker.reportAdEvent(codeId, "聚合开屏->");
        }
        if (listener != null) {
            ErrorCodes.getNetworkErrorCode();
            listener.onLoadFail(-6001, msg);
        }
    }

    public static CachedAd getSelectedAd(SplashAdAggregator aggregator) {
        return aggregator.selectedAd;
    }

    public static AtomicBoolean getRenderDoneFlag(SplashAdAggregator aggregator) {
        return aggregator.renderDone;
    }

    public static void notifyChannelFinished(SplashAdAggregator aggregator, int total, LoadState state, DMSplashAdListener cb) {
        aggregator.onChannelFinished(total, state, cb);
    }

    public static boolean isAdSourceAllowed(SplashAdAggregator aggregator, String channelName) {
        return aggregator.isAdSourceAllowed(channelName);
    }
}
