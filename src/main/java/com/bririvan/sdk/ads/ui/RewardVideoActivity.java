package com.bririvan.sdk.ads.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.reward.RewardDialog;
import com.bririvan.sdk.reward.RewardVideoActivity2;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.CountdownTimer;
import com.bririvan.sdk.util2.Logger;

import java.io.File;

import com.bririvan.sdk.model.AdEventListener;

/**
 * Reward video page: plays the ad's video (local file first, else the online URL) while the
 * reward countdown runs; the reward and page events come from RewardVideoActivity2.
 */
public class RewardVideoActivity extends RewardVideoActivity2 {

    public static File videoFile;

    public VideoView videoView;

    public CountdownTimer countDownTimer;

    public boolean isPaused = false;

    /**
     * Fills the static fields of RewardVideoActivity2 before the page starts; videoUrl is the
     * online source used when videoFile is missing.
     */
    public static void setGlobalParams(
            DMAdConfig config,
            BidResponse.SeatBid.Ad adData,
            int sceneType,
            String videoUrl,
            File file,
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
        RewardVideoActivity2.sourceExtra = videoUrl;
        RewardVideoActivity2.rewardListener = rewardListener;
        RewardVideoActivity2.responseId = responseId;
        RewardVideoActivity2.adSettings = adEventListener;
        RewardVideoActivity2.debugFlag = debugFlag;
        RewardVideoActivity2.eventReporter = reporter;
        RewardVideoActivity.videoFile = file;
        RewardVideoActivity2.LOG_PREFIX = "激励视频播放器->";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (isFinishing()) return;
            initView();
            initData();
            initTouchEvents();
            if (videoFile != null && videoFile.exists()) {
                videoView.setVideoURI(Uri.fromFile(videoFile));
            } else if (!TextUtils.isEmpty(sourceExtra)) {
                videoView.setVideoURI(Uri.parse(sourceExtra));
            }
            videoView.setOnErrorListener((mp, what, extra) -> {
                Logger.logError(LOG_PREFIX + "视频播放出错: " + what + "/" + extra);
                onPlayError("视频播放出错: " + what + "/" + extra);
                return true;
            });
            videoView.start();
            startPlay();
        } catch (Throwable e) {
            onPlayError("页面创建异常: " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetCountdown();
    }

    @Override
    public void initView() {
        super.initView();
        videoView = findViewById(R.id.dm_ads_reward_video_video_view);
        CommonUtils.showView(videoView);
    }

    /** Reward countdown of the configured reward time; its end completes the play. */
    public final void startPlay() {
        int duration = adConfig != null ? adConfig.getRewardTime() : 15;
        countDownTimer = new CountdownTimer(duration * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeText != null) {
                    timeText.setText("奖励将于 " + (millisUntilFinished / 1000) + " 秒后发放");
                }
            }

            @Override
            public void onFinish() {
                onPlayComplete();
            }
        };
        isPaused = true;
        countDownTimer.start();
        onImpression(true);
    }

    @Override
    public void closeAd() {
        if (rewardGiven || playState == 12) {
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            finishAd();
        } else {
            rewardDialog = new RewardDialog(this)
                    .setSkipListener(this::onDialogSkip)
                    .setContinueListener(v -> resumeVideo());
            if (OpenUtils.checkActivity(mActivity)) {
                rewardDialog.show();
                pauseVideo();
            }
        }
    }

    private void onDialogSkip() {
        if (rewardListener != null) {
            rewardListener.onSkipVideo();
        }
        finishAd();
    }

    @Override
    public void finishAd() {
        rewardGiven = false;
        resetCountdown();
        sourceExtra = null;
        videoFile = null;
        finish();
    }

    @Override
    public void pauseVideo() {
        isPaused = false;
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (videoView != null) {
            videoView.pause();
        }
        CommonUtils.showView(pauseView);
    }

    @Override
    public void resumeVideo() {
        isPaused = true;
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        if (videoView != null) {
            videoView.start();
        }
        CommonUtils.hideView(pauseView);
    }

    @Override
    public void openFallbackPage() {
        if (isPaused) {
            pauseVideo();
        } else {
            resumeVideo();
        }
    }

    @Override
    public void resetCountdown() {
        isPaused = false;
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
