/*
 * Runs a full-screen reward ad page. It reads the ad, its config, the listener and the report
 * settings from static fields that must be filled before the activity starts. Subclasses play the
 * video and are expected to call initView, initData and initTouchEvents in that order, because
 * each step uses views or adSettings set by the step before. Taps, swipes and shakes become click
 * reports and then deeplink, H5, download or fallback navigation. Click and show callbacks fire
 * once per responseId, through Boolean flags in RewardVideoRenderer maps. Playback completion
 * grants the reward, either at once or through a browse task that onPause and onResume time.
 */
package com.bririvan.sdk.reward;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bririvan.sdk.common.base.BaseActivity;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.download.DownloadListener;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.model.AdStrategy;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.ads.AdSettings;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.ad.base.RewardVideoRenderer;
import com.bririvan.sdk.report.LogReporter;
import com.bririvan.sdk.support.ClickConfigHelper;
import com.bririvan.sdk.support.ClickHandler;
import com.bririvan.sdk.support.GyroShakeListener;
import com.bririvan.sdk.support.RedPacketRain;
import com.bririvan.sdk.support.SwipeListener;
import com.bririvan.sdk.track.EventReporter;
import com.bririvan.sdk.track.RewardRequester;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.CountdownTimer;
import com.bririvan.sdk.util2.ImageLoader;
import com.bririvan.sdk.util2.Logger;

/**
 * @Description 通用激励广告播放核心基类
 */
public abstract class RewardVideoActivity2 extends BaseActivity {

    /**
     * 模块日志统一前缀
     */
    public static String LOG_PREFIX = "激励播放器->";

    /**
     * 播放回调接口
     */
    public static DMTemplateAd.RewardAdListener rewardListener;

    /**
     * 广告位配置信息
     */
    public static AdEventListener adSettings;

    /**
     * 当前广告的请求Id
     */
    public static String responseId = "";

    /**
     * 当前广告配置对象
     */
    public static DMAdConfig adConfig;

    /**
     * 打点上报参数
     */
    public static String sceneId = "";

    /**
     * 是否上报激励事件打点
     */
    public static boolean reportEnabled;

    /**
     * 当前广告的数据对象
     */
    public static BidResponse.SeatBid.Ad adData;

    /**
     * 打点上报参数
     */
    public static boolean debugFlag;

    /**
     * 打点日志发送对象
     */
    public static com.bririvan.sdk.payload.EventReporter eventReporter;

    /**
     * 打点上报参数
     */
    public static int adSceneType;

    /**
     * 打点上报参数
     */
    public static String sourceTag;

    /**
     * 打点上报参数
     */
    public static String sourceExtra;

    /**
     * 额外奖励提示文字模板
     */
    public static String extraRewardTips = "点击浏览 %ds 额外获得更多奖励";

    /**
     * 奖励提示文字模板
     */
    public static String rewardTips = "点击浏览 %ds 才可以获得奖励";

    /**
     * 播放完成时调用
     */
    public abstract void resetCountdown();

    /**
     * 暂停播放视频多态
     */
    public abstract void pauseVideo();

    /**
     * 重新播放视频多态
     */
    public abstract void resumeVideo();

    /**
     * 是否已经发放过奖励
     */
    public boolean rewardGiven = false;

    /**
     * 挽留弹框对象
     */
    public RewardDialog rewardDialog;

    /**
     * 广告标题和内容文字
     */
    public TextView titleText, msgText;

    /**
     * 奖励弹框对象
     */
    public RewardDialog extraRewardDialog;

    /**
     * 父布局,推广信息布局,交互布局,下载进度布局
     */
    public FrameLayout parentLayout, adLayout, checkParent, progressLayout;

    /**
     * 声音控件
     */
    public CheckBox soundSwitch;

    /**
     * 时间文字,交互提示文字,下载进度文字
     */
    public TextView timeText, checkText, progressText;

    /**
     * 关闭按钮,暂停按钮,Logo图,交互图标
     */
    public ImageView closeView, pauseView, logoImage, checkShakeView;

    /**
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     * 红包雨布局
     */
    public FrameLayout redPacketRainLayout;

    /**
     * 红包雨计时器
     */
    public CountdownTimer countdownTimer;

    /**
     * 重力感应类
     */
    public GyroShakeListener touchHelper;

    /**
     * 广告位Id,当前播放状态,奖励回调类型
     */
    public int posId = 10002, playState = 10, rewardType = 0;

    /**
     * 交互类型,广告位奖励类型,需要停留时间,摇动次数,最大次数
     */
    public int interactionType, rewardMode = 1, needBrowseTime = 3, shakeCount, maxShakeCount;

    /**
     * 是否需要进行停留验证,是否开启优化,关闭按钮是否被点击,是否开启红包雨
     */
    public boolean isBrowsing = false, optimizeEnabled, closeClicked, hasRedPacketRain;

    /**
     * 开始停留时间
     */
    public long browseStartTime = 0;

    /**
     * 点击上报信息
     */
    public AdStrategy adClickInfo;

    /**
     * 生成一个随机数,用于规则匹配
     */
    public int screenType = com.bririvan.sdk.util2.CommonUtils.randomInt10000();

    /**
     * 本页面创建时的广告数据和请求Id
     */
    private BidResponse.SeatBid.Ad ownAdData;
    /**
     * Key this page removes from both renderer flag maps in onDestroy. It is still equal to the
     * static responseId only while no newer ad page has overwritten that field.
     */
    private String ownResponseId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both snapshots are taken before the null check. A page that closes here with null adData
        // still holds a null snapshot, so in onDestroy adData == ownAdData holds and the statics
        // are cleared.
        ownAdData = adData;
        ownResponseId = responseId;
        //校验广告数据的有效性,页面数据不为空则加载布局,否则立即关闭
        if (adData != null && adConfig != null) {
            // On the else branch no layout is inflated, so any view a subclass looks up after
            // super.onCreate comes back null.
            setContentView(com.bririvan.sdk.ads.R.layout.dm_ads_reward_video);
        } else {
            Logger.logError(LOG_PREFIX + "广告数据为空,关闭页面");
            finish();
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Every field below comes from the layout inflated in onCreate. Any Throwable is passed to
        // onPlayError, which reports the failure, notifies the listener and closes the page.
        try {
            soundSwitch = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_sound_switch);
            timeText = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_time);

            closeView = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_close);
            parentLayout = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_parent);
            pauseView = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_pause);

            adLayout = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_ad_layout);
            logoImage = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_logo_img);

            titleText = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_title);
            msgText = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_msg);

            checkParent = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_check_parent);
            checkShakeView = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_check_shake);
            checkText = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_check_text);

            progressLayout = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_download_progress_bar_layout);
            progressBar = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_download_progress_bar);
            progressText = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_download_progress_text);
        } catch (Throwable t) {
            onPlayError("initView()出现异常: " + t);
        }
    }

    public void initData() {
        try {
            // The screen size is converted to dp with OpenUtils and kept in adClickInfo, so click
            // reports carry the ad area's size.
            int adWidthDp = OpenUtils.px2dip(this, OpenUtils.getScreenWidth(this));
            int adHeightDp = OpenUtils.px2dip(this, OpenUtils.getScreenHeight(this));
            // adClickInfo is created only here. The touch handlers and onShake dereference it, so
            // initData has to run before any touch or shake can arrive.
            adClickInfo = new AdStrategy();
            adClickInfo.setWidth(adWidthDp);
            adClickInfo.setHeight(adHeightDp);
            //素材
            BidResponse.SeatBid.Ad.Material material = adData.getMaterial();
            //广告标题
            if (!TextUtils.isEmpty(adData.getTitle())) {
                titleText.setText(adData.getTitle());
            }

            //广告描述
            if (!TextUtils.isEmpty(material.getTitle())) {
                msgText.setText(material.getTitle());
            } else if (!TextUtils.isEmpty(material.getDescription())) {
                msgText.setText(material.getDescription());
            }
            // 获取广告位配置,如果配置为空,则从广告中获取广告配置
            if (adSettings == null && adData != null) {
                adSettings = ClickConfigHelper.parseGeneralConfig(posId, adData.getSettings(), sceneId, LOG_PREFIX);
            }

            // maxShakeCount of 0 means onShake never releases the sensor listener. rewardMode
            // selects the reward path in sendReward and onResume.
            maxShakeCount = adSettings.getMaxShakeCount();
            rewardMode = adSettings.getRewardMode();

            hasRedPacketRain = adSettings.isRedPacketRainEnabled();
            // The rain layout is looked up only when the feature is on. stopRedPacketRain checks
            // hasRedPacketRain, so with the feature off that layout stays null and is never
            // touched.
            if (hasRedPacketRain) {
                redPacketRainLayout = findViewById(com.bririvan.sdk.ads.R.id.dm_ads_reward_video_red_packet_rain);
                RedPacketRain.getInstance().initPool(mContext.getApplicationContext());
            } else {
                Logger.logError(LOG_PREFIX + "红包雨功能关闭");
            }
            // needBrowseTime is in seconds: onResume compares it with whole seconds spent away. A
            // value of 0 makes sendReward grant the reward with no browse task.
            needBrowseTime = adSettings.getNeedBrowseTime();
            optimizeEnabled = adSettings.isOptimizeEnabled();

            // The filtered value drives initTouchEvents: 1 and 3 use the shake sensor, 2 uses
            // swipe, and any other value uses plain taps.
            interactionType = ClickConfigHelper.filterInteractionType(adSettings.getInteractionType());

            ClickConfigHelper.setButtonHint(material.getButtonText(), interactionType, checkText, LOG_PREFIX);
            ImageLoader.loadInteractionIcon(mContext, checkShakeView, interactionType);

            //加载广告Logo图
            ImageLoader.loadImage(mContext, material.getLogoUrl(), logoImage, new ImageLoader.ImageLoadListener2() {
                @Override
                public boolean onLoadSuccess() {
                    Logger.logWarn(LOG_PREFIX + "LOGO 图片加载成功");
                    return false;
                }

                @Override
                public boolean onLoadFailed(String errorMessage) {
                    // The static accessor reaches this activity's logo view from inside the
                    // anonymous listener. A failed logo load only hides the image and does not
                    // stop the page.
                    CommonUtils.hideView(getLogoImage(RewardVideoActivity2.this));
                    Logger.logError(LOG_PREFIX + "LOGO 图片加载失败 : " + errorMessage);
                    return true;
                }
            });

            // This inner try only logs on failure. A missing or broken server settings object
            // leaves the sound and reward-callback defaults in place instead of closing the page.
            try {
                //视频声音和奖励回调类型设置
                if (adData != null) {
                    AdSettings serviceSettings = adData.getSettings();
                    if (serviceSettings != null) {
                        boolean playSounds = serviceSettings.isPlaySounds();
                        //视频声音设置
                        soundSwitch.setChecked(!playSounds);
                        //奖励回调类型设置
                        rewardType = serviceSettings.getAwardCbValue();
                        // This return leaves initData itself. The inner try is the last step, so
                        // nothing is skipped.
                        return;
                    }
                }
                Logger.logError(LOG_PREFIX + "视频声音和奖励回调类型设置失败,配置为空");
            } catch (Throwable t) {
                Logger.logError(LOG_PREFIX + "设置广告位配置异常: " + t);
            }

        } catch (Throwable t) {
            onPlayError("initData()出现异常: " + t);
        }
    }

    /**
     * Touch wiring reads adSettings and interactionType, so it must follow initData. Each
     * setOnTouchListener call replaces the view's earlier listener, which is why the order of the
     * binds below matters.
     */
    public void initTouchEvents() {
        try {
            //关闭按钮点击事件
            closeView.setOnTouchListener((v, event) -> onCloseTouch(v, event));
            //点击区域设置
            int clickArea = adSettings.getClickArea();
            // Click area 3 leaves parentLayout and adLayout without the tap handler. checkParent
            // still gets one, and in swipe mode parentLayout still gets the swipe listener.
            boolean isAllClick = (clickArea == 3);
            Logger.logWarn(LOG_PREFIX + "点击区域: " + clickArea);
            //交互类型设置（摇一摇、双向摇一摇）
            int sensitivity = adSettings.getShakeSensitivity();
            // Shake is used only with a positive sensitivity. For example, interactionType 1 with
            // sensitivity 0 falls to the else branch, which hides the shake icon and binds plain
            // taps.
            if ((interactionType == 1 || interactionType == 3) && sensitivity > 0) {
                touchHelper = new GyroShakeListener(mContext, sensitivity, adSettings.getSensorConfig(),
                        LOG_PREFIX, (x, y, z) -> onShake(x, y, z));
                if (!isAllClick) {
                    bindTouchListener(parentLayout);
                }
            } else if (interactionType == 2) {
                // Swipe mode binds the parent layout whatever the click area. The generic tap
                // listener is then never set on parentLayout.
                bindSlideTouch(parentLayout);
            } else {
                Logger.logError(LOG_PREFIX + "关闭交互功能");
                CommonUtils.hideView(checkShakeView);
                if (!isAllClick) {
                    bindTouchListener(parentLayout);
                }
            }
            if (!isAllClick) {
                // The ad info area counts as a plain click. It shows no toast and does not stop
                // the red packet rain.
                bindTouchWithFlags(adLayout, false, false);
            }
            //交互布局点击
            bindTouchWithFlags(checkParent, true, false);
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "点击事件出现异常 : " + t);
        }
    }

    /**
     * 暂停摇动监听
     */
    public final void pauseTouch() {
        // Called from onPause so the sensor does not fire while the page is in the background.
        // After releaseTouchHelper this does nothing.
        if (touchHelper != null) {
            touchHelper.pause();
        }
    }

    /**
     * 摇一摇或双向摇动时恢复摇动监听
     */
    public final void resumeTouch() {
        // touchHelper is only built for interaction types 1 and 3. Once the maximum shake count
        // releases it, the null check makes this a no-op.
        if (touchHelper != null) {
            if (interactionType == 1 || interactionType == 3) {
                touchHelper.resume();
            }
        }
    }

    @Override
    public void onResume() {
        // playState starts at 10. It becomes 11 in onImpression, 12 in onPlayComplete and 13 in
        // onPlayError, so the video resumes here only while it is still playing.
        super.onResume();
        try {
            Logger.logError(LOG_PREFIX + "=====onResume(),播放状态= " + playState);
            resumeTouch();
            if (playState == 11) {
                resumeVideo();
            }
            // 若用户正在停留浏览状态，计算停留时长
            if (isBrowsing && browseStartTime > 0) {
                // browseStartTime holds the moment onPause ran, so this is the time spent on the
                // ad target. For example, leaving at 100000 ms and returning at 104500 ms gives
                // 4500 / 1000 = 4 seconds. With needBrowseTime 3 that grants the reward: result 0
                // for mode 2 and 1 for mode 3. Mode 1 grants nothing here.
                int dwellTime = (int) ((System.currentTimeMillis() - browseStartTime) / 1000);
                Logger.logDebug(LOG_PREFIX + "浏览时间: " + dwellTime + " 秒");
                if (dwellTime >= needBrowseTime) {
                    if (rewardMode == 2) {
                        giveReward(0);
                    } else if (rewardMode == 3) {
                        giveReward(1);
                    }
                } else {
                    CommonUtils.showToast(this, "浏览时间不足 " + needBrowseTime + " 秒，请重新浏览");
                    // boost = true shows the task dialog again without granting a reward. The user
                    // can then browse once more.
                    sendReward(true);
                }

                // The flags are reset on both branches, so a later resume cannot count the same
                // absence twice.
                isBrowsing = false;
                browseStartTime = 0;
            }


        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "onResume()异常: " + t);
        }
    }

    /**
     * 释放摇动监听
     */
    public final void releaseTouchHelper() {
        if (touchHelper != null) {
            touchHelper.reset();
            touchHelper = null;
        }
    }

    /**
     * 页面暂停
     */
    @Override
    public void onPause() {
        // While the video plays, the retention dialog is dismissed and dropped before the subclass
        // pauses the video. Otherwise it would still be showing when the page comes back.
        super.onPause();
        try {
            Logger.logError(LOG_PREFIX + "=====onPause(),播放状态 = " + playState);
            pauseTouch();
            if (playState == 11) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                    rewardDialog = null;
                    Logger.logWarn(LOG_PREFIX + "onPause() 挽留弹框已关闭");
                }
                pauseVideo();
            }
            //记录离开页面的时间,用于计算浏览时长
            if (isBrowsing) {
                // The time is set only while a browse task is active. onResume then measures how
                // long the user stayed away.
                browseStartTime = System.currentTimeMillis();
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "onPause()异常: " + t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Once the key is removed, isFirstClick and the show check in onImpression find no
            // entry for this id and return false.
            if (!TextUtils.isEmpty(ownResponseId)) {
                if (RewardVideoRenderer.responseFlags != null) {
                    //去除响应id标记
                    RewardVideoRenderer.responseFlags.remove(ownResponseId);
                }
                if (RewardVideoRenderer.bidResponseFlags != null) {
                    //去除响应id标记
                    RewardVideoRenderer.bidResponseFlags.remove(ownResponseId);
                }
                // The static responseId is cleared only if it still belongs to this page. A newer
                // page's id is left intact.
                if (ownResponseId.equals(responseId)) {
                    responseId = "";
                }
            }
            // Sensor and red packet timers are released before the dialogs and listeners. None of
            // their callbacks can then reach this page after it is destroyed.
            releaseTouchHelper();
            stopRedPacketRain();

            if (rewardDialog != null) {
                if (rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
                rewardDialog = null;
            }
            if (extraRewardDialog != null) {
                if (extraRewardDialog.isShowing()) {
                    extraRewardDialog.dismiss();
                }
                extraRewardDialog = null;
            }
            //移除监听器
            if (closeView != null) {
                closeView.setOnTouchListener(null);
            }
            if (parentLayout != null) {
                parentLayout.setOnTouchListener(null);
            }
            if (adLayout != null) {
                adLayout.setOnTouchListener(null);
            }
            if (checkParent != null) {
                checkParent.setOnTouchListener(null);
            }
            // Static state is cleared, unless a newer ad page has already replaced it, so the next
            // ad page does not see this ad's listener, data or report settings.
            adClickInfo = null;
            isBrowsing = false;
            browseStartTime = 0L;
            // The reference comparison decides ownership. If a newer page has already put its own
            // ad into adData, the comparison fails and that page's listener and report settings
            // survive.
            if (adData == ownAdData) {
                adConfig = null;
                adData = null;
                rewardListener = null;
                adSettings = null;
                eventReporter = null;
                sourceTag = null;
                sourceExtra = null;
                sceneId = "";
                adSceneType = 0;
                reportEnabled = false;
                debugFlag = false;
            }
            // Cancels image loads tied to this activity, such as the logo load started in
            // initData.
            ImageLoader.cancelLoad(this);
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "页面销毁异常: " + t);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's down event is consumed and does nothing here. The page closes through the
        // close button, the dialogs or subclass code instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the 2000 ms or 8000 ms rain timer, clears the RedPacketRain singleton's pending
     * callbacks and tears down the rain views. It also removes the layout's touch listener. A
     * second call finds countdownTimer and redPacketRainLayout already null.
     */
    public final void stopRedPacketRain() {
        try {
            if (hasRedPacketRain) {
                if (countdownTimer != null) {
                    countdownTimer.stop();
                    countdownTimer = null;
                }
                RedPacketRain.getInstance().removeCallbacksAndMessages(null);
                RedPacketRain.getInstance().destroy(redPacketRainLayout);
                if (redPacketRainLayout != null) {
                    redPacketRainLayout.setOnTouchListener(null);
                }
                redPacketRainLayout = null;
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "关闭销毁红包雨异常: " + t);
        }
    }

    /**
     * Confirm action of the dialog built for rewardMode 2 in sendReward. It reports the exit when
     * reportEnabled is set, notifies onAdClose and lets the subclass finish the page.
     */
    private void confirmExit() {
        if (reportEnabled) {
            reportEvent("reward_video", 7003, LOG_PREFIX + "点击坚决退出->");
        }
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        finishAd();
    }

    /**
     * Confirm action of the extra-reward dialog built in sendReward. The steps are the same as
     * confirmExit: report if enabled, onAdClose, then finishAd.
     */
    private void confirmExitAgain() {
        if (reportEnabled) {
            reportEvent("reward_video", 7003, LOG_PREFIX + "点击坚决退出->");
        }
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        finishAd();
    }

    public abstract void openFallbackPage(); // 没有可打开的落地页时调用

    public abstract void finishAd(); // 关闭广告页面

    public abstract void closeAd(); // 关闭广告

    /**
     * 绑定触摸监听器
     */
    public final void bindTouchListener(View view) {
        // Any listener already on the view is replaced, and a null view is ignored.
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> onRewardButtonClick(v, event));
    }

    /**
     * 处理页面点击事件,首次点击时上报点击坐标,抬起时触发跳转
     */
    private boolean onRewardButtonClick(View v, MotionEvent event) {
        // DOWN returns true so that the view also receives UP. The touch point is recorded only
        // before the first click has been counted. Other actions such as MOVE fall through and
        // return false.
        try {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (isFirstClick()) {
                    ClickHandler.recordTouchPoint(mContext, adClickInfo, event);
                }
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                if (isFirstClick()) {
                    // Coordinates are reported before handleAdAction, because handleAdAction can
                    // reach openWebView or handleDeeplinkResult, and those flip the first-click
                    // flag.
                    ClickHandler.reportClickEventFull(mContext, adClickInfo, event, adData, false, false, LOG_PREFIX);
                }
                handleAdAction("点击");
                return true;
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "页面点击事件处理异常: " + t);
        }
        return false;
    }

    /**
     * isFeatureHit decides, from closeClicked, adSettings and the random screenType, whether a
     * close tap counts as an ad click. closeClicked is set to true after such a click, and that
     * new value is passed in on the next touch.
     */
    private boolean onCloseTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            boolean requiresClick = ClickConfigHelper.isFeatureHit(closeClicked, adSettings, screenType, LOG_PREFIX);
            if (requiresClick) {
                if (action == MotionEvent.ACTION_DOWN) {
                    if (isFirstClick()) {
                        ClickHandler.recordTouchPoint(mContext, adClickInfo, event);
                    }
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    if (isFirstClick()) {
                        ClickHandler.reportClickEvent(mContext, adClickInfo, event, adData, LOG_PREFIX);
                    }
                    closeClicked = true;
                    handleAdClick(false, false, "点击关闭按钮");
                    return true;
                }
            } else {
                // When the feature is not hit, only UP reports the close event and calls closeAd.
                // DOWN and other actions are simply consumed.
                if (action == MotionEvent.ACTION_UP) {
                    reportEvent("click", 4003, LOG_PREFIX + "点击关闭按钮->");
                    closeAd();
                }
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "关闭按钮点击异常: " + t);
            // Any exception while handling the close button still closes the ad, and the method
            // returns true in every case.
            closeAd();
        }
        return true;
    }

    /**
     * 摇一摇或双向摇动触发
     */
    private void onShake(int x, int y, int z) {
        try {
            // Each shake stores a cooldown and resolves the sensitivity again through
            // ClickConfigHelper. Before the click is handled, the click info is reset and filled
            // with action type 2 and the three axis values.
            shakeCount++;
            if (mContext != null && adSettings != null) {
                ClickConfigHelper.saveShakeCooldown(mContext, adSettings, LOG_PREFIX);
                if (touchHelper != null) {
                    int sensitivity = ClickConfigHelper.resolveSensitivity(mContext, adSettings, LOG_PREFIX + "触发摇一摇重置灵敏度->");
                    if (sensitivity > 0) {
                        touchHelper.setSensitivity(sensitivity);
                    }
                }
            }
            adClickInfo.reset();
            adClickInfo.setActionType(2);
            adClickInfo.setShakeX(x);
            adClickInfo.setShakeY(y);
            adClickInfo.setShakeZ(z);
            handleAdClick(true, false, "摇一摇或双向摇动");
            // With maxShakeCount 2, the first shake leaves shakeCount at 1 and keeps listening.
            // The second brings it to 2, which releases the sensor. A maximum of 0 never releases
            // it.
            if (maxShakeCount > 0 && shakeCount >= maxShakeCount) {
                Logger.logError(LOG_PREFIX + "摇动已到最大次数限制,注销摇一摇功能");
                releaseTouchHelper();
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "触发双向摇动或摇一摇功能处理异常: " + t);
        }
    }

    /**
     * 绑定滑动事件
     */
    public final void bindSlideTouch(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new SwipeListener(mContext, LOG_PREFIX, (s, e) -> onSlide(s, e)));
    }

    /**
     * Unlike taps, swipes are not gated by isFirstClick. The start point and the swipe report are
     * sent for every swipe, and then the ad target is opened.
     */
    private void onSlide(MotionEvent startEvent, MotionEvent endEvent) {
        try {
            ClickHandler.recordTouchPoint(mContext, adClickInfo, startEvent);
            ClickHandler.reportSwipe(mContext, adClickInfo, endEvent, adData, false, LOG_PREFIX);
            handleAdAction("划一划");
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "触发划一划功能处理异常: " + t);
        }
    }

    /**
     * 绑定触摸事件
     */
    public final void bindTouchWithFlags(View view, boolean showToast, boolean enableVideo) {
        if (view == null) {
            return;
        }
        // The lambda passes enableVideo before showToast, which is the reverse of this method's
        // own order. enableVideo = true is used only for the rain layout, so tapping the rain
        // stops it.
        view.setOnTouchListener((v, event) -> onBottomTouch(enableVideo, showToast, v, event));
    }

    private boolean onBottomTouch(boolean enableVideo, boolean showToast, View v, MotionEvent event) {
        try {
            int action = event.getAction();
            // As in onRewardButtonClick, DOWN returns true so UP arrives. Coordinates are reported
            // only while the first click is still pending.
            if (action == MotionEvent.ACTION_DOWN) {
                if (isFirstClick()) {
                    ClickHandler.recordTouchPoint(mContext, adClickInfo, event);
                }
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                if (isFirstClick()) {
                    ClickHandler.reportClickEvent(mContext, adClickInfo, event, adData, LOG_PREFIX);
                }
                if (enableVideo) {
                    // Stopping the rain before handleAdClick keeps its timers from running while
                    // the user goes to the ad target.
                    stopRedPacketRain();
                }
                handleAdClick(false, showToast, "点击");
                return true;
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "处理页面底部点击事件异常: " + t);
        }
        return false;
    }

    /**
     * 处理广告点击并打开广告页面,跟踪下载进度
     */
    public final void handleAdClick(boolean isInteraction, boolean showToast, String action) {
        // The first-click part runs only while this responseId's flag is false. navigation and
        // download through handleGlobalClick run whether or not this is the first click, so
        // repeated clicks still open the target.
        try {
            Logger.logError(LOG_PREFIX + "触发" + action + ",判断是否需要回调,responseId = " + responseId + " -> " + (RewardVideoRenderer.responseFlags != null ? RewardVideoRenderer.responseFlags.toString() : "集合为空"));
            if (isFirstClick()) {
                // 设置广告点击状态
                RewardVideoRenderer.responseFlags.put(responseId, true);
                if (isInteraction) {
                    if (adClickInfo != null) {
                        // For a shake, shouldCallbackShakeClick decides whether the listener's
                        // onAdClick fires together with the click report. Otherwise only the
                        // report is sent, with the extra true argument.
                        if (ClickConfigHelper.shouldCallbackShakeClick(adSettings, LOG_PREFIX)) {
                            if (rewardListener != null) {
                                rewardListener.onAdClick();
                                EventReporter.reportClickAction(adData, adClickInfo, LOG_PREFIX);
                            }
                        } else {
                            EventReporter.reportClickAction(adData, adClickInfo, true, LOG_PREFIX);
                        }
                    } else {
                        Logger.logError(LOG_PREFIX + "处理广告点击失败,adClick为空");
                    }
                } else {
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
                reportEvent("click", 4001, LOG_PREFIX + "上报广告点击->");
            }
            ClickHandler.handleGlobalClick(this, adData, optimizeEnabled, showToast, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    try {
                        if (getProgressLayout(RewardVideoActivity2.this) != null) {
                            if (getProgressBar(RewardVideoActivity2.this) != null) {
                                getProgressBar(RewardVideoActivity2.this).setProgress(progress);
                            }
                            if (getProgressText(RewardVideoActivity2.this) != null) {
                                getProgressText(RewardVideoActivity2.this).setText("已下载 " + progress + "%");
                            }
                        }
                    } catch (Throwable t) {
                        Logger.logError(LOG_PREFIX + "下载进度更新出现异常: " + t);
                    }
                }

                @Override
                public void onDownloadStart() {
                    CommonUtils.showView(getProgressLayout(RewardVideoActivity2.this));
                    RewardVideoActivity2.this.reportEvent("download", 6001, LOG_PREFIX + "开始下载->");
                }

                @Override
                public void onInstallStart() {
                    RewardVideoActivity2.this.reportEvent("download", 6005, LOG_PREFIX + "开始安装->");
                }

                @Override
                public void onDownloadFailed() {
                    // A failed download puts back the material's button text, or the default text,
                    // in place of the progress text.
                    setDownloadFinished(RewardVideoActivity2.this, false);
                    RewardVideoActivity2.this.reportEvent("download", 6003, LOG_PREFIX + "下载失败->");
                }

                @Override
                public void onDownloadFinished() {
                    setDownloadFinished(RewardVideoActivity2.this, true);
                    RewardVideoActivity2.this.reportEvent("download", 6004, LOG_PREFIX + "下载完成->");
                }

                @Override
                public void onInstalled() {
                    RewardVideoActivity2.this.reportEvent("download", 6007, LOG_PREFIX + "安装完成->");
                }
            }, (resultCode) -> onDeeplinkResult(resultCode));
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "点击事件处理异常: " + t);
        }
    }

    /**
     * 触发视频跳转查看详情逻辑
     */
    public final void handleAdAction(String action) {
        // The order of preference is deeplink, then H5 when a landing or target URL exists, then
        // the subclass fallback page.
        try {
            if (adData != null && !TextUtils.isEmpty(adData.getDeeplinkUrl())) {
                Logger.logWarn(LOG_PREFIX + "视频被" + action + ",即将通过K打开app,优化是否开启 : " + optimizeEnabled);
                // 判断是否为Android 12及以上
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    handleDeeplinkResult(ClickHandler.openDeepLinkApp(mActivity, adData, optimizeEnabled, false));
                } else {
                    ClickHandler.openDeepLinkDelayed(mActivity, adData, optimizeEnabled, false, false, null, (resultCode) -> handleDeeplink(resultCode));
                }
            } else if (adData != null && (!TextUtils.isEmpty(adData.getLandingUrl()) || !TextUtils.isEmpty(adData.getTargetUrl()))) {
                openWebView();
            } else {
                openFallbackPage();
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "视频播放器或缩略图点击或滑动后异常: " + t);
        }
    }

    private void handleDeeplink(int resultCode) {
        handleDeeplinkResult(resultCode); // 处理跳转结果回调
    }

    /**
     * 回传deepLink唤醒状态
     */
    public final void handleDeeplinkResult(int resultCode) {
        // Here only code 1 counts as failure and any other value as success, while
        // onDeeplinkResult treats only 0 as success. A failed deeplink falls back to H5 when a URL
        // exists and to the fallback page otherwise.
        try {
            if (resultCode == 1) {//失败
                reportEvent("download", 6009, LOG_PREFIX + "Deeplink 唤起失败");
                if (adData == null || (TextUtils.isEmpty(adData.getLandingUrl()) && TextUtils.isEmpty(adData.getTargetUrl()))) {
                    Logger.logError(LOG_PREFIX + "打开K应用失败时,打开H5发现url为空,H5也打开失败.");
                    openFallbackPage();
                } else {
                    openWebView();
                }
            } else {//成功
                Logger.logError(LOG_PREFIX + "点击视频或缩略图后通过dp打开app成功,判断是否需要回调,responseId = " + responseId + " -> " + (RewardVideoRenderer.responseFlags != null ? RewardVideoRenderer.responseFlags.toString() : "集合为空"));
                reportEvent("download", 6008, LOG_PREFIX + "Deeplink 唤起成功");
                // A successful deeplink counts as the click only if no click was recorded yet.
                // This applies when the user reached handleAdAction without a first-click report.
                if (isFirstClick()) {
                    // 设置广告点击状态
                    RewardVideoRenderer.responseFlags.put(responseId, true);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    reportEvent("click", 4001, LOG_PREFIX + "上报广告点击->");
                    if (adClickInfo != null) {
                        EventReporter.reportClickAction(adData, adClickInfo, LOG_PREFIX);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "videoClickDpOpenFailedDispose()出现异常: " + t);
        }
    }

    /**
     * 上报deeplink唤起结果
     */
    private void onDeeplinkResult(int resultCode) {
        // Only a code of 0 is reported as success, and every other code is reported as failure.
        if (resultCode == 0) {//成功
            reportEvent("download", 6008, LOG_PREFIX + "Deeplink 唤起成功");
        } else {//失败
            reportEvent("download", 6009, LOG_PREFIX + "Deeplink 唤起失败");
        }
    }

    /**
     * 打开视频落地页
     */
    public final void openWebView() {
        // The click report and onAdClick fire only on the first click. openH5Page runs on every
        // call.
        try {
            Logger.logError(LOG_PREFIX + "视频被点击,即将打开H5页面,判断是否需要回调,responseId = " + responseId + " -> " + (RewardVideoRenderer.responseFlags != null ? RewardVideoRenderer.responseFlags.toString() : "集合为空"));
            if (isFirstClick()) {
                // 设置广告点击状态
                RewardVideoRenderer.responseFlags.put(responseId, true);
                if (adClickInfo != null) {
                    EventReporter.reportClickAction(adData, adClickInfo, LOG_PREFIX);
                }
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
                reportEvent("click", 4001, LOG_PREFIX + "上报广告点击->");
            }
            ClickHandler.openH5Page(this, adData, optimizeEnabled);
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "openWebView()出现异常: " + t);
        }
    }

    /**
     * 当前广告是否尚未上报过点击
     */
    public final boolean isFirstClick() {
        // True only when the map exists, holds this responseId and maps it to false. For example,
        // a renderer entry id → false gives true. The first click flips it to true, and after
        // onDestroy removes the key the result is false.
        return RewardVideoRenderer.responseFlags != null && RewardVideoRenderer.responseFlags.containsKey(responseId) && !RewardVideoRenderer.responseFlags.get(responseId);
    }

    /**
     * true shows the install prompt. false puts back the material's button text, or the default
     * "view details" text when there is no ad or the button text is empty.
     */
    public final void showDownloadFinishText(boolean finish) {
        try {
            if (progressText != null) {
                if (finish) {
                    progressText.setText("下载完成，点击安装");
                } else {
                    if (adData != null) {
                        BidResponse.SeatBid.Ad.Material material = adData.getMaterial();
                        if (!TextUtils.isEmpty(material.getButtonText())) {
                            progressText.setText(material.getButtonText());
                            return;
                        }
                    }
                    Logger.logError("下载失败 , ad为空,设置按钮默认文字");
                    progressText.setText("查看详情");
                }
            }
        } catch (Throwable e) {
            Logger.logError(LOG_PREFIX + "下载完成,设置按钮文字,隐藏下载进度条异常 : " + e);
        }
    }

    /**
     * 报告事件
     */
    public void reportEvent(String eventType, int eventCode, String logMessage) {
        // Normal events skip the exposure report and are stamped with the current time.
        reportEventInternal(eventType, eventCode, false, System.currentTimeMillis(), logMessage);
    }

    /**
     * The static report settings are captured below. posId and interactionType, however, are
     * instance fields read when the task runs. Only the 3014 impression in onImpression passes
     * checkThread = true, which also sends the exposure report first.
     */
    public final void reportEventInternal(String eventType, int eventCode, boolean checkThread, long timestamp, String logMessage) {
        if (eventReporter == null) {
            AdErrorLog.log(logMessage + "日志打点对象为空,事件取消上报");
            return;
        }
        // Static fields are read when the task is queued, so a later onDestroy does not affect
        // this report.
        final com.bririvan.sdk.payload.EventReporter reporter = eventReporter;
        final BidResponse.SeatBid.Ad ad = adData;
        final String curSceneId = sceneId;
        final int curSceneType = adSceneType;
        final boolean curDebugFlag = debugFlag;
        final boolean curReportEnabled = reportEnabled;
        final String curSourceExtra = sourceExtra;
        final String curSourceTag = sourceTag;
        LogReporter.getExecutor().execute(() -> {
            try {
                if (checkThread) {
                    EventReporter.reportExposure(ad, logMessage);
                }
                com.bririvan.sdk.payload.ReportPayload reportPayload = new com.bririvan.sdk.payload.ReportPayload();
                reportPayload.eventName = eventType;
                reportPayload.eventCode = eventCode;
                reportPayload.sceneId = curSceneId;
                reportPayload.typeCode = 10000;
                reportPayload.sceneType = curSceneType;
                reportPayload.debugFlag = curDebugFlag;
                reportPayload.posId = posId;
                reportPayload.interactionType = interactionType;
                reportPayload.reportEnabled = curReportEnabled;
                reportPayload.sourceExtra = curSourceExtra;
                reportPayload.sourceTag = curSourceTag;
                if (ad != null) {
                    String deeplinkUrl = ad.getDeeplinkUrl();
                    String appLink = ad.getAppLink();
                    String downloadUrl = ad.getDownloadUrl();
                    long createTime = ad.getCreateTime();

                    reportPayload.targetUrl = ad.getTargetUrl();
                    reportPayload.deeplinkUrl = deeplinkUrl;
                    reportPayload.downloadUrl = downloadUrl;
                    // For example, an empty deeplink, an empty app link and a non-empty download
                    // URL give true. Any deeplink or app link gives false.
                    reportPayload.downloadOnly = TextUtils.isEmpty(deeplinkUrl) && TextUtils.isEmpty(appLink) && !TextUtils.isEmpty(downloadUrl);
                    reportPayload.createTime = createTime;
                    // The update time is filled with the ad's create time.
                    reportPayload.updateTime = createTime;

                    BidResponse.SeatBid.Ad.Material material = ad.getMaterial();
                    if (material != null) {
                        reportPayload.title = material.getTitle();
                        reportPayload.description = material.getDescription();
                    } else {
                        AdErrorLog.log(logMessage + "material对象为空,打点日志上传标题,描述无法获取");
                    }
                } else {
                    AdErrorLog.log(logMessage + "ad对象为空,打点日志上传ad部分无法获取");
                }
                // Uses the reporter captured at queue time, so clearing eventReporter in onDestroy
                // cannot null it inside the task.
                reporter.sendLog(reportPayload.toJson(), timestamp, logMessage);
            } catch (Throwable t) {
                AdErrorLog.log(logMessage + "事件内容创建异常: " + t);
            }
        });
    }

    /**
     * 发放奖励,需要浏览任务时弹出奖励弹框
     */
    public void sendReward(boolean boost) {
        // boost = false is the call from onPlayComplete and may grant the base reward. boost =
        // true re-shows the task dialog after too short a browse, without granting anything.
        // rewardMode 1 grants the reward directly.
        try {
            Logger.logDebug(LOG_PREFIX + "准备发放奖励,奖励类型: " + rewardMode);
            if (rewardMode == 1) {
                if (!boost) {
                    giveReward(0);
                }
            } else {
                // A missing ad or a needBrowseTime of 0 leaves nothing to time, so the reward is
                // granted at once.
                if (adData == null || needBrowseTime == 0) {
                    Logger.logError(LOG_PREFIX + "当前广告对象或需要浏览的时间为空,直接发放奖励,needBrowseTime= " + needBrowseTime);
                    if (!boost) {
                        giveReward(0);
                    }
                    return;
                }
                // 2 表示点击后触发下载
                int reportType = !TextUtils.isEmpty(adData.getDeeplinkUrl())
                        ? 3
                        : !TextUtils.isEmpty(adData.getDownloadUrl())
                        ? 2
                        : (!TextUtils.isEmpty(adData.getInPageTarget()) && !TextUtils.isEmpty(adData.getInPageParam()))
                        ? 4
                        : 1;
                // Of the computed types, only the download case changes the flow here. Such ads
                // skip the browse task and grant the reward directly.
                if (reportType == 2) {
                    Logger.logError(LOG_PREFIX + "当前广告点击后触发下载,忽略奖励类型,直接发放奖励");
                    if (!boost) {
                        giveReward(0);
                    }
                    return;
                }
                String sendString;
                RewardDialog dialog;
                // Mode 2 withholds the reward until onResume measures a long enough browse. Every
                // other non-1 mode grants the base reward now and offers an extra reward, which
                // onResume grants as result 1 only for mode 3.
                if (rewardMode == 2) {
                    if (timeText != null) {
                        timeText.setText("请完成浏览任务");
                    }

                    // With needBrowseTime 5 this reads "点击浏览 5s 才可以获得奖励". highlightRedText gets
                    // the same number, and the plain string is used when the highlighted text
                    // comes back empty.
                    sendString = String.format("点击浏览 %ds 才可以获得奖励", needBrowseTime);
                    dialog = new RewardDialog(this)
                            .setTitle("即将获得奖励")
                            .setButtonText("开始获取奖励")
                            .setOnConfirm(this::confirmExit);
                } else {
                    if (!boost) {
                        giveReward(0);
                    }
                    sendString = String.format("点击浏览 %ds 额外获得更多奖励", needBrowseTime);
                    dialog = new RewardDialog(this)
                            .setTitle("额外获得奖励")
                            .setButtonText("获取额外奖励")
                            .setOnConfirm(this::confirmExitAgain);
                }
                SpannableString highlighted = CommonUtils.highlightRedText(sendString, needBrowseTime);
                if (!TextUtils.isEmpty(highlighted)) {
                    dialog.setMessage(highlighted);
                } else {
                    dialog.setMessage(sendString);
                }
                dialog.show();
                // Tapping the dialog's task area calls onRewardTaskClick. The dialog is kept in
                // extraRewardDialog so that onDestroy can dismiss it.
                dialog.bindAd(adData, adClickInfo, responseId, this::onRewardTaskClick);
                extraRewardDialog = dialog;
            }
        } catch (Throwable e) {
            Logger.logError(LOG_PREFIX + "rewardEvent()出现异常: " + e);
        }
    }

    /**
     * 奖励弹框点击,开始浏览任务
     */
    private void onRewardTaskClick(View view) {
        // isBrowsing is set before handleAdClick opens the target. The onPause that follows then
        // records the leave time.
        isBrowsing = true;
        if (reportEnabled) {
            reportEvent("reward_video", 7004, LOG_PREFIX + "点击获取额外奖励->");
        }
        handleAdClick(false, true, "激励任务弹框点击");
    }

    /**
     * 发放奖励
     */
    public final void giveReward(int result) {
        // result 0 is the base reward and 1 the browse-task reward, and each shows its own status
        // text. The 7002 event is reported at once, even when the server answer is still pending.
        try {
            if (rewardType == 0) {
                if (rewardListener != null) {
                    rewardListener.onRewardArrived(true, result, null);
                }
                if (timeText != null) {
                    timeText.setText(result == 0 ? "奖励已发放" : "浏览完成，奖励已发放");
                }
            } else {
                RewardRequester rewardRequester = new RewardRequester();
                // With a non-zero rewardType the listener is called only from the requester's
                // callback, through postReward.
                rewardRequester.requestReward(this, adConfig, (success, msg) -> postReward(result, success, msg));
            }
            if (reportEnabled) {
                reportEvent("reward_video", 7002, LOG_PREFIX + "发放奖励->");
            }
        } catch (Throwable e) {
            Logger.logError(LOG_PREFIX + "requestIncentive()出现异常: " + e);
        }
    }

    private void postReward(int result, boolean success, String msg) {
        // The requester's callback is moved to the UI thread, because deliverReward touches
        // timeText and the listener.
        runOnUiThread(() -> deliverReward(msg, success, result));
    }

    private void deliverReward(String msg, boolean success, int result) {
        // The Bundle is created only for a non-empty message. The listener otherwise receives
        // null, as in the local path of giveReward.
        Bundle resultData = null;
        if (!TextUtils.isEmpty(msg)) {
            resultData = new Bundle();
            resultData.putString("message", msg);
        }
        if (rewardListener != null) {
            rewardListener.onRewardArrived(success, result, resultData);
        }
        if (timeText != null) {
            timeText.setText(result == 0 ? "奖励已发放" : "浏览完成，奖励已发放");
        }
    }

    /**
     * 广告曝光处理
     */
    public void onImpression(boolean isVideo) {
        // playState becomes 11 on every call. onAdShow, the rain and the 3014 exposure, however,
        // run only while this responseId's show flag exists and is still false, so they happen at
        // most once per responseId.
        try {
            playState = 11;
            CommonUtils.showView(timeText);
            CommonUtils.showView(soundSwitch);
            reportEvent("impression", 3013, LOG_PREFIX + "曝光开始->");
            if (RewardVideoRenderer.bidResponseFlags != null && RewardVideoRenderer.bidResponseFlags.containsKey(responseId) && !RewardVideoRenderer.bidResponseFlags.get(responseId)) {
                //曝光标志
                RewardVideoRenderer.bidResponseFlags.put(responseId, true);
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                if (isVideo) {
                    EventReporter.reportVideoProgress(adData, 1, 0, "激励视频开始播放事件->");
                }
                //红包雨功能执行入口
                if (hasRedPacketRain) {
                    // The rain starts after a 2000 ms delay. It then runs under an 8000 ms timer
                    // whose finish calls stopRedPacketRain. Static accessors reach the activity's
                    // fields from inside these anonymous timers.
                    countdownTimer = new CountdownTimer(2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getTimer(RewardVideoActivity2.this) != null) {
                                getTimer(RewardVideoActivity2.this).stop();
                                setTimer(RewardVideoActivity2.this, null);
                            }
                            // The rain layout is bound with enableVideo = true, so a tap on it
                            // stops the rain and is handled as a normal ad click without a toast.
                            bindTouch(RewardVideoActivity2.this, getRedPacketLayout(RewardVideoActivity2.this), false, true);
                            RedPacketRain.getInstance().start(getContext(RewardVideoActivity2.this), getRedPacketLayout(RewardVideoActivity2.this));
                            setTimer(RewardVideoActivity2.this, new CountdownTimer(8000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    stopRedPacketRainOf(RewardVideoActivity2.this);
                                }
                            });
                            getTimer(RewardVideoActivity2.this).start();
                        }
                    };
                    countdownTimer.start();//开启计时器
                }
                // Sensitivity is resolved again at exposure time, when a shake listener exists.
                if (touchHelper != null && mContext != null && adSettings != null) {
                    int sensitivity = ClickConfigHelper.resolveSensitivity(mContext, adSettings, LOG_PREFIX + "曝光设置灵敏度->");
                    if (sensitivity > 0) {
                        touchHelper.setSensitivity(sensitivity);
                    }
                }
                reportEventInternal("impression", 3014, true, System.currentTimeMillis(), LOG_PREFIX + "广告曝光->");
            }
        } catch (Throwable t) {
            onPlayError("通用播放逻辑出现异常: " + t);
        }
    }

    /**
     * Static accessors let the anonymous listener and timer classes in this file read and set the
     * activity's fields through an explicit instance.
     */
    public static FrameLayout getProgressLayout(RewardVideoActivity2 videoActivity) {
        return videoActivity.progressLayout;
    }

    public static ProgressBar getProgressBar(RewardVideoActivity2 videoActivity) {
        return videoActivity.progressBar;
    }

    public static TextView getProgressText(RewardVideoActivity2 videoActivity) {
        return videoActivity.progressText;
    }

    public static ImageView getLogoImage(RewardVideoActivity2 videoActivity) {
        return videoActivity.logoImage;
    }

    public static void stopRedPacketRainOf(RewardVideoActivity2 videoActivity) {
        videoActivity.stopRedPacketRain();
    }

    public static CountdownTimer getTimer(RewardVideoActivity2 videoActivity) {
        return videoActivity.countdownTimer;
    }

    public static CountdownTimer setTimer(RewardVideoActivity2 videoActivity, CountdownTimer timer) {
        videoActivity.countdownTimer = timer;
        return timer;
    }

    public static void setDownloadFinished(RewardVideoActivity2 activity, boolean download) {
        activity.showDownloadFinishText(download);
    }

    public static void bindTouch(RewardVideoActivity2 activity, View view, boolean showToast, boolean enableVideo) {
        activity.bindTouchWithFlags(view, showToast, enableVideo);
    }

    public static Context getContext(RewardVideoActivity2 activity) {
        return activity.mContext;
    }

    public static FrameLayout getRedPacketLayout(RewardVideoActivity2 activity) {
        return activity.redPacketRainLayout;
    }

    /**
     * 播放完成
     */
    public void onPlayComplete() {
        // playState 12 stops onPause and onResume from touching the video. The status text is
        // replaced by the reward notice unless it already shows the browse-task text.
        try {
            playState = 12;
            resetCountdown();
            if (soundSwitch != null) {
                soundSwitch.setClickable(false);
                CommonUtils.hideView(soundSwitch);
            }
            if (timeText != null) {
                String time = String.valueOf(timeText.getText());
                if (!"浏览完成，奖励已发放".equals(time) && !"请完成浏览任务".equals(time)) {
                    timeText.setText("奖励已发放");
                }
            }
            if (rewardListener != null) {
                // rewardGiven keeps a repeated completion from granting the reward twice.
                // sendReward runs only when a listener is set.
                if (!rewardGiven) {
                    rewardGiven = true;
                    sendReward(false);
                }
                rewardListener.onVideoComplete();
            }
        } catch (Throwable e) {
            Logger.logError(LOG_PREFIX + "播放完成处理通用逻辑异常 : " + e);
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            // If completion handling throws, the page is closed through onAdClose and finishAd,
            // not left on screen.
            finishAd();
        }
    }

    /**
     * 播放错误
     */
    public void onPlayError(String msg) {
        // Sets state 13, reports the 3015 event, notifies onVideoError and lets the subclass
        // close. If that itself throws, plain finish() is the last resort, unless the activity is
        // already finishing.
        try {
            playState = 13;
            Logger.logError(LOG_PREFIX + msg);
            reportEvent("impression", 3015, LOG_PREFIX + "曝光失败->");
            if (rewardListener != null) {
                rewardListener.onVideoError();
            }
            finishAd();
        } catch (Throwable t) {
            Logger.logError(LOG_PREFIX + "playError()出现异常: " + t + " ,msg: " + msg);
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
