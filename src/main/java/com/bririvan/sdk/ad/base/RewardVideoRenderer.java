/*
 * Requests a reward ad, prepares its video or image material, and hands the caller a TemplateAd
 * that can report bidding results and open the playback screen. loadAd builds an impression and
 * calls requestAd with a RewardVideoLoadListener. On success, that listener stamps the time and
 * creates a per-response UUID, then builds a RewardVideoCallback carrying the bid price and shake
 * settings. It passes that callback to renderListener.onAdLoaded and then renders: video through
 * VideoLoader, image directly. The callback reads the renderer's shared fields (currentAd,
 * videoFile, URLs, tracker, listeners) through its listener; destroy() clears them via reset().
 */
package com.bririvan.sdk.ad.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bririvan.sdk.ads.BidRequest;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.ads.ui.RewardImgActivity;
import com.bririvan.sdk.ads.ui.RewardVideoActivity;
import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.listener.AdLoadListener;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.bean.DMAdInfo;
import com.bririvan.sdk.platform.bean.ShakeInfo;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.support.ClickConfigHelper;
import com.bririvan.sdk.support.VideoLoader;
import com.bririvan.sdk.template.TemplateAd;
import com.bririvan.sdk.track.AdRequestBuilder;
import com.bririvan.sdk.track.BidNoticeReporter;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.ImageLoader;
import com.bririvan.sdk.util2.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励视频渲染类
 */
public class RewardVideoRenderer extends BaseAd {


    /**
     * 以responseId为键的状态标记
     */
    public static Map<String, Boolean> bidResponseFlags = new ConcurrentHashMap<>();

    /**
     * 以responseId为键的状态标记
     */
    public static Map<String, Boolean> responseFlags = new ConcurrentHashMap<>();

    /**
     * 代理的激励视频回调
     */
    private DMTemplateAd.RewardAdListener rewardListener;

    /**
     * SDK层的激励视频加载回调
     */
    private AdChannelCallback renderListener;


    /**
     * 视频文件
     */
    private File videoFile;

    /**
     * The request type depends on orientation at construction time: vertical gives 10002,
     * otherwise 70001. It is pushed into adTracker so that later tracking carries the same value.
     */
    public RewardVideoRenderer(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
        // 激励视频,横竖屏
        requestType = OpenUtils.isVertical(context) ? 10002 : 70001;
        adTracker.setRequestType(requestType);
    }

    @Override
    public String getLogTag() {
        return "多盟->激励视频->";
    }

    /**
     * 加载广告
     */
    public void loadAd(boolean isBidding, EventReporter eventReporter, AdChannelCallback renderCallback) {
        // These fields are stored before requestAd so that the load listener and render callbacks
        // can reach the reporter and the SDK callback once the response arrives.
        this.isBidding = isBidding;
        this.eventReporter = eventReporter;
        this.renderListener = renderCallback;
        boolean isVertical = OpenUtils.isVertical(appContext);
        // 封装广告位请求参数
        BidRequest.Impression imp = AdRequestBuilder.buildImpression(codeId, isVertical, isBidding);
        // The outcome comes back through RewardVideoLoadListener: onLoadSuccess drives rendering,
        // and onFailed goes to onError.
        requestAd(appContext, imp, adConfig.getRequestId(), new RewardVideoLoadListener(this, isBidding));
    }

    /**
     * 渲染失败
     */
    private void onRenderFailed(String msg) {
        Logger.logError(getLogTag() + msg);
        if (renderListener != null) {
            ErrorCodes.getNetworkErrorCode();
            // Render failures always reach the SDK callback with the fixed code -6001, whatever
            // the message. The 3009 event below is reported even when no callback is set.
            renderListener.onRenderFail(-6001, msg);
        }
        reportEventSimple("impression", 3009,
                "多盟->激励视频->渲染失败->");
    }

    /**
     * 销毁内容
     */
    public void reset() {
        // Only per-ad state is cleared. The static flag maps keep any entries keyed by the
        // previous extraInfo, and VideoLoader callbacks that arrive later find renderListener null
        // and notify nobody.
        try {
            extraInfo = "";
            adConfig = null;
            rewardListener = null;
            renderListener = null;
            videoFile = null;
            startTime = 0;
        } catch (Throwable e) {
            Logger.logError(getLogTag() + "页面销毁异常: " + e);
        }
    }

    /**
     * 客户端处理异常
     */
    private void onError(String msg) {
        // Unlike onRenderFailed, this path passes only the message and reports no impression
        // event.
        Logger.logError(getLogTag() + msg);
        if (renderListener != null) {
            renderListener.onError(msg);
        }
    }

    /**
     * 视频加载
     */
    private void startRender(TemplateAd templateAd) {
        // VideoLoader reports through four callbacks. A downloaded file is stored and counts as
        // success. Online play counts as success without a file, so showing then relies on
        // videoCoverUrl. onFileReadyWithFlag always stores the file but signals success only when
        // onlinePlay is true.
        Logger.logWarn(getLogTag() + "视频开始渲染");
        // 开始加载视频文件
        new VideoLoader(appContext, videoCoverUrl, currentAd, eventReporter,
                codeId, adPosition, requestType, isBidding, clickCount, getLogTag(), new VideoLoader.Callback() {

            @Override
            public void onFileReady(File file) {
                videoFile = file;
                onRenderSuccess(templateAd);
            }

            @Override
            public void onError(String msg) {
                onRenderFailed(msg);
            }

            @Override
            public void onOnlinePlay(String videoUrl) {
                onRenderSuccess(templateAd);
            }

            @Override
            public void onFileReadyWithFlag(File file, boolean onlinePlay) {
                // 更新视频文件对象
                videoFile = file;
                if (onlinePlay) {
                    onRenderSuccess(templateAd);
                }
            }
        });
    }

    /**
     * 渲染成功
     */
    public void onRenderSuccess(TemplateAd templateAd) {
        // The ad is marked ready before the SDK callback runs, so the callback already sees a
        // playable ad. Event 3008 is reported afterwards regardless of the callback.
        if (templateAd != null) {
            templateAd.setReady(true);
        }
        if (renderListener != null) {
            renderListener.onRenderSuccess(templateAd, "多盟");
        }
        reportEventSimple("impression", 3008,
                "多盟->激励视频->渲染成功->");
    }

    /**
     * 激励视频监听类
     */
    private static class RewardVideoLoadListener implements AdLoadListener {

        /**
         * The listener keeps the renderer so that RewardVideoCallback, which holds only this
         * listener, can reach all renderer state through it.
         */
        private final RewardVideoRenderer renderer;
        private final boolean isBidding;

        public RewardVideoLoadListener(RewardVideoRenderer render, boolean isBidding) {
            this.renderer = render;
            this.isBidding = isBidding;
        }

        @Override
        public void onLoadSuccess() {
            try {
                // 保存广告请求时间
                renderer.startTime = BaseAd.now();
                if (renderer.adTracker != null) {
                    renderer.adTracker.setStartTime(renderer.startTime);
                }
                // 一次响应生成一个对应的UUID
                renderer.extraInfo = CommonUtils.generateUuid();
                Logger.logWarn(renderer.getLogTag() + "广告请求成功的时间: " + renderer.startTime
                        + " ms,responseId : " + renderer.extraInfo);

                bidResponseFlags.put(renderer.extraInfo, false);
                responseFlags.put(renderer.extraInfo, false);
                // 保存竞价价格
                RewardVideoCallback rewardVideoCallback = new RewardVideoCallback(this);
                // The same bid price is stored on the returned callback and on the tracker, and
                // notifyBidPrice forwards it from the tracker.
                rewardVideoCallback.setBidPrice(renderer.bidPrice);
                if (renderer.adTracker != null) {
                    renderer.adTracker.setBidPrice(renderer.bidPrice);
                    renderer.adTracker.notifyBidPrice(renderer.bidPrice);
                }
                // 解析摇一摇配置信息
                renderer.shakeConfig = ClickConfigHelper.parseGeneralConfig(10002,
                        renderer.adSettings, renderer.codeId, "多盟->激励视频->");
                // 解析互动方式
                renderer.clickCount = ClickConfigHelper.filterInteractionType(renderer.shakeConfig.getType());

                // Only shake interactions get shake data. Mode 2 uses createShakeInfo. Mode 1
                // pairs an acceleration computed from the minimum sensitivity with the maximum
                // sensitivity. Any other mode leaves the callback without shake info.
                if (ClickConfigHelper.isShakeType(renderer.clickCount)) {
                    int shakeMode = renderer.shakeConfig.getMode();
                    if (shakeMode == 2) {
                        ShakeInfo shakeInfo = renderer.createShakeInfo();
                        rewardVideoCallback.setShakeInfo(shakeInfo);
                    } else if (shakeMode == 1) {
                        float triggerAcceleration = renderer.calcShakeAcceleration(renderer.shakeConfig.getMinSensitivity());
                        // 打印出多盟触发的加速度
                        Logger.logWarn(renderer.getLogTag() + "触发摇一摇的最低加速度: " + triggerAcceleration);
                        rewardVideoCallback.setShakeInfo(new ShakeInfo(triggerAcceleration, renderer.getShakeMaxSensitivity()));
                    }
                } else {
                    Logger.logError(renderer.getLogTag() + "未开启摇动功能,不回传加速度相关内容");
                }
                // onAdLoaded fires before rendering starts. The caller therefore receives the ad
                // object first, and learns whether it is playable only from the later
                // onRenderSuccess or onRenderFail.
                if (renderer.renderListener != null) {
                    renderer.renderListener.onAdLoaded(rewardVideoCallback, renderer.adTracker);
                }
                // 上报开始渲染事件
                renderer.reportEventSimple("impression", 3007,
                        "多盟->激励视频->开始渲染->");
                // Dispatch uses resourceType. An image with a non-empty URL reports success at
                // once and preloads afterwards, so success never waits for the image download. An
                // image without a URL, or any other type, fails rendering.
                if (renderer.resourceType == BidResponse.SeatBid.Ad.CreativeType.Video) {
                    // 视频类型交给VideoLoader处理
                    renderer.startRender(rewardVideoCallback);
                } else if (renderer.resourceType == BidResponse.SeatBid.Ad.CreativeType.Image) {
                    // 图片类型,判断图片链接是否为空
                    if (!TextUtils.isEmpty(renderer.imageUrl)) {
                        renderer.onRenderSuccess(rewardVideoCallback);
                        // 预加载图片
                        ImageLoader.loadImage(renderer.appContext, renderer.imageUrl);
                    } else {
                        renderer.onRenderFailed("图片素材为空");
                    }
                } else {
                    // 素材类型错误
                    renderer.onRenderFailed("广告类型暂不支持");
                }
            } catch (Throwable e) {
                // A throwable anywhere above goes to onError rather than onRenderFailed, so no
                // 3009 event is reported for it.
                renderer.onError("请求成功后数据处理异常: " + e);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // The failure code is dropped; only the message reaches the SDK callback.
            renderer.onError(msg);
        }
    }

    /**
     * SDK 内部回调类,实现多盟标准化接口之后对外输出
     */
    private static class RewardVideoCallback extends TemplateAd {

        /**
         * Every method here works on the one renderer reached through this listener, so all calls
         * act on that renderer's current fields.
         */
        private final RewardVideoLoadListener loadListener;

        public RewardVideoCallback(RewardVideoLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void biddingSuccess(final long price) {
            // The winning price is stored in touchDownTime. Event 8001 is reported first, and the
            // win notice URLs are then called with that price.
            loadListener.renderer.touchDownTime = price;
            // 上报多盟竞胜
            loadListener.renderer.reportEventSimple("bidding", 8001,
                    "多盟->激励视频->竞价成功->");
            // 竞胜上报操作
            BidResponse.SeatBid.Ad ad = loadListener.renderer.currentAd;
            if (ad != null) {
                BidNoticeReporter.reportBiddingWin(ad.getWinNoticeUrls(), price, "多盟->激励视频->");
            } else {
                Logger.logError(loadListener.renderer.getLogTag() + "DMAdData对象为空,竞价成功上报失败");
            }
        }

        @Override
        public void biddingFailed(long price, DMAdBiddingCode code) {
            // The losing price is stored in touchUpTime, and the loss URL (lnurl) receives the
            // price and the bidding code.
            loadListener.renderer.touchUpTime = price;
            // 上报竞价失败
            loadListener.renderer.reportEventSimple("bidding", 8002,
                    "多盟->激励视频->竞价失败->");
            // 竞价上报
            BidResponse.SeatBid.Ad ad = loadListener.renderer.currentAd;
            if (ad != null) {
                BidNoticeReporter.reportBiddingLoss(ad.getLnurl(), price, code, "多盟->激励视频->");
            } else {
                Logger.logError(loadListener.renderer.getLogTag() + "DMAdData对象为空,竞价失败无法上报");
            }
        }

        @Override
        public void onBidding(long price, DMAdBiddingCode code) {
            // This behaves like biddingFailed: same price field, event 8002 and loss URL. Only the
            // log text names the aggregation layer.
            loadListener.renderer.touchUpTime = price;
            // 上报聚合层竞价失败
            loadListener.renderer.reportEventSimple("bidding", 8002,
                    "多盟->激励视频->聚合层竞价失败->");
            // 竞价上报
            BidResponse.SeatBid.Ad ad = loadListener.renderer.currentAd;
            if (ad != null) {
                BidNoticeReporter.reportBiddingLoss(ad.getLnurl(), price, code, "多盟->激励视频->");
            } else {
                Logger.logError(loadListener.renderer.getLogTag() + "DMAdData对象为空,竞价失败无法上报");
            }
        }

        /**
         * Unlike destroy, this reset clears nothing; it only reports event 8003.
         */
        @Override
        public void reset() {
            // 上报广告存入缓存池
            loadListener.renderer.reportEventSimple("bidding", 8003,
                    "多盟->激励视频->广告存入缓存池->");
        }

        @Override
        public void destroy() {
            // destroy empties the shared renderer fields, so showing afterwards runs without
            // config, listeners or video file.
            loadListener.renderer.reset();
        }

        @Override
        public void setRewardAdListener(DMTemplateAd.RewardAdListener rewardAdListener) {
            // The listener lives on the renderer, so the last one set before showing is the one
            // handed to the playback activity.
            loadListener.renderer.rewardListener = rewardAdListener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            try {
                Logger.logWarn(loadListener.renderer.getLogTag() + "广告准备播放");
                if (loadListener.renderer.currentAd != null) {
                    // Showing needs currentAd and at least one material source. For example, a
                    // downloaded file with empty URLs still plays, but a null file with empty
                    // cover and image URLs gives onVideoError.
                    if (loadListener.renderer.videoFile == null && TextUtils.isEmpty(loadListener.renderer.videoCoverUrl)
                            && TextUtils.isEmpty(loadListener.renderer.imageUrl)) {
                        // 视频文件和链接同时为空,无需播放
                        Logger.logError(loadListener.renderer.getLogTag() + "视频本地文件和链接都为空,播放失败");
                        if (loadListener.renderer.rewardListener != null) {
                            loadListener.renderer.rewardListener.onVideoError();
                        }
                    } else {
                        // 数据有效,判断Activity是否有效
                        if (activity != null) {
                            // 在UI线程跳转播放页面
                            activity.runOnUiThread(() -> startVideoActivity(loadListener.isBidding,activity));
                        } else {
                            Logger.logError(loadListener.renderer.getLogTag() + "传入的Activity为空,视频播放失败");
                            if (loadListener.renderer.rewardListener != null) {
                                loadListener.renderer.rewardListener.onVideoError();
                            }
                        }
                    }
                } else {
                    Logger.logError(loadListener.renderer.getLogTag() + "广告数据为空,视频播放失败");
                    if (loadListener.renderer.rewardListener != null) {
                        loadListener.renderer.rewardListener.onVideoError();
                    }
                }
            } catch (Throwable e) {
                // Exceptions here are only logged. The reward listener is not told, unlike the
                // checked failure cases above.
                Logger.logError(loadListener.renderer.getLogTag() + "广告显示出现异常 : " + e);
            }
        }

        /**
         * 跳转到视频播放界面
         */
        private void startVideoActivity(boolean isBidding,Activity activity) {
            try {
                Intent intent;
                // 判断素材类型
                if (loadListener.renderer.isVideo) {
                    // 视频类型
                    intent = new Intent(activity, RewardVideoActivity.class);
                    // Data reaches the playback screens through static setGlobalParams rather than
                    // intent extras. It therefore has to be set before startActivity, and a second
                    // show overwrites it.
                    RewardVideoActivity.setGlobalParams(loadListener.renderer.adConfig, loadListener.renderer.currentAd,
                            loadListener.renderer.adPosition,
                            loadListener.renderer.videoCoverUrl, loadListener.renderer.videoFile,
                            loadListener.renderer.adTracker, loadListener.renderer.startTime,
                            loadListener.renderer.extraInfo, loadListener.renderer.shakeConfig,
                            loadListener.renderer.rewardListener,isBidding,
                            loadListener.renderer.eventReporter);
                } else {
                    intent = new Intent(activity, RewardImgActivity.class);
                    RewardImgActivity.setGlobalParams(loadListener.renderer.adConfig, loadListener.renderer.currentAd,
                            loadListener.renderer.adPosition, loadListener.renderer.imageUrl,
                            loadListener.renderer.adTracker, loadListener.renderer.startTime,
                            loadListener.renderer.extraInfo, loadListener.renderer.shakeConfig,
                            loadListener.renderer.rewardListener,isBidding, loadListener.renderer.eventReporter);
                }
                // NEW_TASK is added even though the intent starts from an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The fade transition is applied only after startActivity has been called
                // successfully.
                CommonUtils.overrideFadeTransition(activity);
            } catch (Throwable e) {
                Logger.logError(loadListener.renderer.getLogTag() + "跳转激励视频页面出现异常: " + e);
                if (loadListener.renderer.rewardListener != null) {
                    loadListener.renderer.rewardListener.onVideoError();
                }
            }
        }

        @Override
        public DMAdInfo getDMAdInfo() {
            // Ad info comes from the shared renderer, so it reflects whatever state the renderer
            // holds now.
            return loadListener.renderer.getAdInfo();
        }
    }
}
