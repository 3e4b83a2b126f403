/*
 * Static entry points that send each ad format (splash, interstitial, template feed, self-rendered
 * native, rewarded video) to its own loader. Each call builds a new loader instance and passes it
 * the shared channel list. Every entry point rejects a null context with code -6001. It also wraps
 * the whole dispatch, so any throwable becomes a -6001 failure on the callback when one exists.
 * Channels are added through addCachedAd. Loaders get the live list object, so a channel added
 * later is seen by the next request.
 */
package com.bririvan.sdk.aggregate;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聚合广告位请求分发
 */
public class AdRequester {

    /**
     * 广告渠道列表，各类广告请求共用
     */
    public static final List<AdChannel> cachedAds = new CopyOnWriteArrayList<>();

    /***
     * 请求开屏广告
     *
     * @param context  上下文
     * @param config   广告要求
     * @param callback 广告回调
     */
    public static void loadSplashAd(Context context, DMAdConfig config, DMSplashAdListener callback) {
        try {
            // A null context stops the request before any loader is built. The failure goes to the
            // same callback the loader would have used, with the fixed code -6001.
            if (null == context) {
                ErrorCodes.getNetworkErrorCode();
                callback.onLoadFail(-6001, "context为空,开屏广告请求取消");
                return;
            }
            // A fresh aggregator per call means no load state carries from one splash request to
            // the next. The shared channel list is passed by reference, not copied here.
            SplashAdAggregator splashAggregator = new SplashAdAggregator();
            splashAggregator.loadAd(context ,config, cachedAds, callback);
        } catch (Throwable throwable) {
            // Only throwables raised on this thread during the call reach this point. When the
            // callback is null, the failure is dropped without a report.
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onLoadFail(-6001, "开屏广告请求异常 : " + throwable);
            }
        }
    }

    /**
     * 插屏广告请求
     *
     * @param context  上下文
     * @param config   广告要求
     * @param callback 广告回调
     */
    public static void loadInterstitialAd(final Context context, final DMAdConfig config, DMLoadTemplateAdListener callback) {
        // 请求模版广告
        try {
            // Interstitial shares the template listener type with the feed path but is routed to
            // AggregateTemplateLoader, not TemplateAdLoader.
            if (null == context) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "context为空,插屏广告请求取消");
                return;
            }
            AggregateTemplateLoader templateLoader = new AggregateTemplateLoader();
            templateLoader.loadTemplateAd(context, config, cachedAds, callback);
        } catch (Throwable e) {
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "插屏广告请求异常 : " + e);
            }
        }
    }

    /**
     * 模版广告请求（信息流的入口）
     *
     * @param context  上下文
     * @param config   广告要求
     * @param callback 广告回调
     */
    public static void loadFeedAd(Context context, DMAdConfig config, DMLoadTemplateAdListener callback) {
        try {
            if (null == context) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "context为空,信息流广告请求取消");
                return;
            }
            // The feed path goes to TemplateAdLoader. It first serves a matching ad from its
            // static cache pool and otherwise bids across every channel in cachedAds.
            TemplateAdLoader adLoader = new TemplateAdLoader();
            adLoader.loadTemplateAds(context, config, cachedAds, callback);
        } catch (Throwable throwable) {
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "信息流广告请求异常 : " + throwable);
            }
        }
    }

    /**
     * 信息流(自渲染)广告请求（信息流的入口）
     *
     * @param context  上下文
     * @param config   广告要求
     * @param callback 广告回调
     */
    public static void loadNativeAd(Context context, DMAdConfig config, DMLoadNativeAdListener callback) {
        try {
            if (null == context) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "context为空,自渲染信息流广告请求取消");
                return;
            }
            // Native requests use DMLoadNativeAdListener, so failures go through its onFailed with
            // the same -6001 code as the other formats.
            new NativeAdLoader().load(context, config, AdRequester.cachedAds, callback);
        } catch (Throwable throwable) {
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onFailed(-6001, "自渲染信息流广告请求异常 : " + throwable);
            }
        }
    }

    /**
     * 激励视频广告
     *
     * @param context  上下文
     * @param config   广告要求
     * @param callback 广告回调
     */
    public static void loadRewardVideoAd(Context context, DMAdConfig config, DMRewardAdListener callback) {
        try {
            if (null == context) {
                ErrorCodes.getNetworkErrorCode();
                callback.onLoadFail(-6001, "context为空,激励视频广告请求取消");
                return;
            }
            // Rewarded video reports failures through onLoadFail, like splash, not onFailed.
            RewardVideoAggregator rewardAggregator = new RewardVideoAggregator();
            rewardAggregator.loadAd(context, config, AdRequester.cachedAds, callback);
        } catch (Throwable throwable) {
            if (null != callback) {
                ErrorCodes.getNetworkErrorCode();
                callback.onLoadFail(-6001, "激励视频广告请求异常 : " + throwable);
            }
        }
    }

    /**
     * 添加一个广告渠道
     *
     * @param cachedAd 广告渠道
     */
    public static void addCachedAd(AdChannel cachedAd) {
        // Duplicates are not filtered, so adding the same channel twice makes each loader request
        // it twice. Because the list is copy-on-write, adding while a loader iterates is allowed,
        // and that iteration keeps seeing the old snapshot.
        cachedAds.add(cachedAd);
    }
}
