/*
 * Plays a rewarded ad made of a single image, with a countdown standing in for video playback.
 * setGlobalParams must fill the shared static fields of RewardVideoActivity2 before launch.
 * onCreate builds the views and loads the image from sourceExtra, and only a successful load
 * starts the countdown and reports the impression. Pausing, resuming, toggling and resetting all
 * act on the one countdownTimer and the isPaused flag. closeAd either finishes at once or shows a
 * skip/continue dialog that pauses the countdown, and finishAd and onDestroy both cancel the
 * timer.
 */
package com.bririvan.sdk.ads.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.reward.RewardDialog;
import com.bririvan.sdk.reward.RewardVideoActivity2;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.CountdownTimer;
import com.bririvan.sdk.util2.ImageLoader;
import com.bririvan.sdk.util2.Logger;

/**
 * 激励图片播放页面
 */
public class RewardImgActivity extends RewardVideoActivity2 {

    /**
     * 广告图片
     */
    public ImageView rewardImageView;

    /**
     * 倒计时工具
     */
    public CountdownTimer countDownTimer;

    public boolean isPaused = false;

    /**
     * Writes into static fields of RewardVideoActivity2, so the values are shared with any other
     * page built on that class and the last call wins. imgUrl is stored as sourceExtra, which
     * onCreate loads, and LOG_PREFIX is overwritten for every later log line.
     */
    public static void setGlobalParams(
            DMAdConfig config,
            BidResponse.SeatBid.Ad adData,
            int sceneType,
            String imgUrl,
            AdRequest adRequest,
            long timeout,
            String responseId,
            AdEventListener adEventListener,
            DMTemplateAd.RewardAdListener rewardListener,
            boolean debugFlag,
            EventReporter reporter
    ) {

        RewardVideoActivity2.adConfig = config;

        RewardVideoActivity2.sceneId = config.getCodeId();

        RewardVideoActivity2.adData = adData;

        RewardVideoActivity2.adSceneType = sceneType;

        RewardVideoActivity2.sourceExtra = imgUrl;

        RewardVideoActivity2.rewardListener = rewardListener;

        RewardVideoActivity2.responseId = responseId;

        RewardVideoActivity2.adSettings = adEventListener;

        RewardVideoActivity2.debugFlag = debugFlag;

        RewardVideoActivity2.eventReporter = reporter;

        //日志前缀
        RewardVideoActivity2.LOG_PREFIX = "激励图片播放器->";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // super.onCreate may already have finished the page; in that case no views are built
            // and no image is loaded.
            if (isFinishing()) return;

            // 初始化视图
            initView();

            // 初始化数据
            initData();

            // 初始化关闭按钮等事件
            initTouchEvents();

            // The countdown starts only from the success callback, so a slow image delays the
            // reward timer. A failed load ends in onPlayError without any impression.
            ImageLoader.loadImage(mContext, sourceExtra, rewardImageView, new ImageLoader.ImageLoadListener2() {

                @Override
                public boolean onSuccess() {

                    Logger.logWarn(LOG_PREFIX + "图片加载成功");

                    onImageReady(RewardImgActivity.this);

                    return false;
                }

                @Override
                public boolean onFailure(String error) {

                    onPlayError("图片加载失败: " + error);

                    return true;
                }
            });

        } catch (Throwable e) {

            final String error = "页面创建异常: " + e;

            onPlayError(error);
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cancelling after super.onDestroy keeps later ticks and onFinish from reaching
        // onPlayComplete on a destroyed page.
        resetCountdown();
    }

    @Override
    public void initView() {

        try {

            super.initView();

            rewardImageView = findViewById(R.id.dm_ads_reward_video_img_view);

            // 显示视图
            CommonUtils.showView(rewardImageView);

        } catch (Throwable e) {

            final String error = "页面初始化异常: " + e;

            onPlayError(error);
        }
    }

    @Override
    public void closeAd() {

        try {

            // The ad closes at once if the reward was already given or playState is 12; otherwise
            // the user is asked through RewardDialog whether to skip.
            if (rewardGiven || playState == 12) {

                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }

                finishAd();

            } else {

                // A new dialog is built on each close tap; it is shown, and the countdown paused,
                // only when checkActivity accepts mActivity.
                rewardDialog = new RewardDialog(this)
                        .setSkipListener(this::onDialogSkip)
                        .setContinueListener(this::onDialogContinue);

                if (!rewardDialog.isShowing()) {

                    if (OpenUtils.checkActivity(mActivity)) {

                        // 显示弹窗
                        rewardDialog.show();

                        // 暂停视频播放
                        pauseVideo();
                    }
                }
            }

        } catch (Throwable e) {

            // On any failure the listener is still told the ad closed and the page finishes,
            // rather than leaving it open in an unknown state.
            Logger.logError(LOG_PREFIX + "处理关闭按钮点击事件出现异常: " + e);

            if (rewardListener != null) {

                rewardListener.onAdClose();
            }

            finishAd();
        }
    }

    @Override
    public void finishAd() {

        // finish() sits in finally so the page closes even if cleanup throws. Clearing the static
        // sourceExtra means a later launch needs setGlobalParams again to have an image URL.
        try {

            rewardGiven = false;

            // 停止定时器
            resetCountdown();

            sourceExtra = null;

        } catch (Throwable e) {

            Logger.logError(LOG_PREFIX + "closePage() 出现异常: " + e);

        } finally {

            finish(); // 关闭 Activity
        }
    }

    /**
     * Static entry point used by the image-load callback to start the countdown on the given
     * activity.
     */
    public static void onImageReady(RewardImgActivity activity) {

        // 开始播放计时
        activity.startPlay();
    }


    @Override
    public void pauseVideo() {

        try {

            // isPaused is false while the countdown is stopped and true while it runs (see
            // startTimer and resumeVideo). openFallbackPage relies on this to toggle.
            isPaused = false;

            //停止倒计时
            if (null != countDownTimer) {

                countDownTimer.stop();
            }

            CommonUtils.showView(pauseView);

            Logger.logWarn(LOG_PREFIX + "视频暂停播放");

        } catch (Throwable e) {

            Logger.logError(LOG_PREFIX + "pausePlay()异常: " + e);
        }
    }

    @Override
    public void resumeVideo() {

        try {

            // After resetCountdown the timer is null, so resuming only sets the flag and hides the
            // pause view; the countdown does not restart.
            isPaused = true;

            //恢复倒计时
            if (null != countDownTimer) {

                countDownTimer.resume();
            }

            CommonUtils.hideView(pauseView);

            Logger.logWarn(LOG_PREFIX + "视频继续播放");

        } catch (Throwable e) {

            Logger.logError(LOG_PREFIX + "resumePlay()异常: " + e);
        }
    }

    @Override
    public void openFallbackPage() {

        // Toggles the countdown: while it runs (isPaused true) a call pauses it, and while it is
        // stopped a call resumes it. For example, after startTimer the first call pauses and a
        // second call resumes.
        if (isPaused) {

            pauseVideo();

        } else {

            resumeVideo();
        }
    }

    /**
     * 开始播放
     */
    public final void startPlay() {

        try {

            // The 15-second default applies only when adConfig is null; otherwise getRewardTime
            // decides, so a value of 30 gives a 30000 ms countdown.
            int duration = 15; // 默认 15 秒

            if (adConfig != null) {

                duration = adConfig.getRewardTime();
            }

            Logger.logWarn(LOG_PREFIX + "广告播放时长: " + duration + " 秒");

            // 初始化倒计时工具
            countDownTimer = new CountdownTimer(duration * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    try {

                        // Integer division floors the remaining time, so 14500 ms shows 14
                        // seconds.
                        long seconds = millisUntilFinished / 1000;

                        if (timeText != null) {

                            timeText.setText("奖励将于 " + seconds + " 秒后发放");
                        }

                    } catch (Throwable e) {

                        Logger.logError(LOG_PREFIX + "倒计页面更新异常: " + e);
                    }
                }

                @Override
                public void onFinish() {

                    Logger.logDebug(LOG_PREFIX + "播放完成");

                    // Reaching zero hands off to onPlayComplete, which handles the end of play.
                    onPlayComplete();
                }
            };

            // 开始倒计时
            startTimer();

            // 曝光上报
            onImpression(false);

        } catch (Throwable e) {

            onPlayError("页面开始播放异常: " + e);
        }
    }

    /**
     * 开始计时
     */
    public final void startTimer() {

        try {

            // The flag is set before start so that the next openFallbackPage call pauses the
            // freshly started countdown.
            isPaused = true;

            if (null != countDownTimer) {

                countDownTimer.start();
            }

        } catch (Throwable e) {

            Logger.logError(LOG_PREFIX + "startTimer()异常: " + e);
        }
    }

    /**
     * 弹窗选择继续看视频
     *
     * @param v 触发事件的控件
     */
    private void onDialogContinue(View v) {

        // Resumes the countdown that was paused when the dialog opened, then drops the dialog
        // reference.
        resumeVideo();

        if (rewardDialog != null) rewardDialog = null;
    }

    /**
     * 弹窗选择跳过事件
     */
    private void onDialogSkip() {

        // Skipping reports onSkipVideo and finishes through finishAd; onAdClose is not called on
        // this path.
        if (rewardListener != null) {

            rewardListener.onSkipVideo();
        }

        finishAd();
    }

    @Override
    public void resetCountdown() {

        try {

            // Cancelling and nulling the timer makes later pause or resume calls skip it; only
            // startPlay creates a new one.
            isPaused = false;

            if (null != countDownTimer) {

                countDownTimer.cancel();

                countDownTimer = null;
            }

        } catch (Throwable e) {

            Logger.logError(LOG_PREFIX + "stopTimer()异常: " + e);
        }
    }
}
