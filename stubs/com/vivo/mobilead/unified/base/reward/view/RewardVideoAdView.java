// Stand-in for the vivo ad SDK's RewardVideoAdView.
package com.vivo.mobilead.unified.base.reward.view;

import android.content.Context;
import android.view.View;
import com.vivo.ad.interactive.LightInteractiveHandler;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.video.PlayerView;

public class RewardVideoAdView {
    public boolean rewardVerified;
    public Object rewardListener;
    public AdItem adItem;
    public Object sourceAppend;
    public PlayerView playerView;
    public Object hasVideoError;
    public Object displayMode;
    public Object controllerView;
    public Object mediaListener;
    public Object replaying;
    public Object lightInteractiveEnabled;
    public Object lightInteractiveShown;
    public LightInteractiveHandler lightInteractiveHandler;
    public Object clickableAnywhere;
    public Object showScene;
    public Object clickExtraInfo;
    public Object muted;
    public Object trackingTag;
    public Object renderType;
    public Object sourceType;
    public Object dialogShowing;
    public Object showTime;
    public Object countdownPaused;
    public Object activityContext;

    public static boolean hasWatchedEnough(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean hasClickedAd(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean isPrepareReported(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void setPrepareReported(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static Object getPlayScene(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object getCacheState(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static boolean isPlayFinished(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean isPlayerReady(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void setPendingPause(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static void setThresholdReached(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public Object refreshErrorState() {
        return null;
    }

    public static void setLastPosition(RewardVideoAdView rewardVideoAdView, long value) {}

    public Context getContext() {
        return null;
    }

    public static boolean getVideoCallback(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void notifyPlayState(RewardVideoAdView rewardVideoAdView, String text) {}

    public void stopTimers() {}

    public static Object getUiHandler(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public void onVideoFinished() {}

    public static Object addProgressCount(RewardVideoAdView rewardVideoAdView, int value) {
        return null;
    }

    public static boolean getProgressCount(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static Object getStuckCheckInterval(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static boolean getLastCheckPosition(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public void onPlayStuck() {}

    public static void setPlayStuck(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static void setStuckHandled(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static void setLastCheckPosition(RewardVideoAdView rewardVideoAdView, long value) {}

    public static Object getSkipSeconds(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public Object updateCloseButton(int value) {
        return null;
    }

    public static void setPlayProgress(RewardVideoAdView rewardVideoAdView, int value) {}

    public static boolean isThresholdReached(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static Object getRewardPercent(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object getLightInteractiveSeconds(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static boolean canShowLightInteractive(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean shouldPauseForInteractive(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void pauseVideo(RewardVideoAdView rewardVideoAdView) {}

    public static void setPausedByInteractive(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static boolean shouldStartSensor(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void startSensor(RewardVideoAdView rewardVideoAdView) {}

    public static Object skipLightInteractive(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static void setPlayedSeconds(RewardVideoAdView rewardVideoAdView, long value) {}

    public static boolean isCountdownFrozen(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static Object updateCountdown(RewardVideoAdView rewardVideoAdView, long value) {
        return null;
    }

    public static Object updateRewardState(RewardVideoAdView rewardVideoAdView, long value) {
        return null;
    }

    public static Object updateSkipState(RewardVideoAdView rewardVideoAdView, long value) {
        return null;
    }

    public static Object updateClickGuide(RewardVideoAdView rewardVideoAdView, long value) {
        return null;
    }

    public void pauseOnClick() {}

    public static Object getJumpConfig(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static void reportClickUrl(RewardVideoAdView rewardVideoAdView, Object value, Object value2) {}

    public static Object getReportExtra(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static void reportOpenBehavior(RewardVideoAdView rewardVideoAdView, int value) {}

    public static Object markAdClicked(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object resetPlayState(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public Object performClick(View view, Analysis analysis, boolean flag, String text, int value) {
        return null;
    }

    public static boolean shouldResumeAfterClick(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean isJumpedOut(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public Object skipVideo() {
        return null;
    }

    public static Object getDownX(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object getDownY(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object getUpX(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public static Object getUpY(RewardVideoAdView rewardVideoAdView) {
        return null;
    }

    public Object performClick(View view, Analysis analysis, boolean flag, Runnable runnable, int value) {
        return null;
    }

    public static boolean isEndCardVisible(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static Object handleDialogClick(RewardVideoAdView rewardVideoAdView, View view, Analysis analysis) {
        return null;
    }

    public static void closeAd(RewardVideoAdView rewardVideoAdView) {}

    public void showExitDialog() {}

    public static void resumeVideo(RewardVideoAdView rewardVideoAdView) {}

    public void showFeedbackDialog() {}

    public Object replay() {
        return null;
    }

    public static void setPlayCompleted(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public Object updatePlayState(int value) {
        return null;
    }

    public void showEndCard() {}

    public static void setStartTime(RewardVideoAdView rewardVideoAdView, long value) {}

    public static boolean getStartState(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static boolean isStartPlayReported(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void setStartPlayReported(RewardVideoAdView rewardVideoAdView, boolean flag) {}

    public static void resumeFromBackground(RewardVideoAdView rewardVideoAdView) {}

    public static void startRewardTimer(RewardVideoAdView rewardVideoAdView) {}

    public static boolean shouldRewardOnError(RewardVideoAdView rewardVideoAdView) {
        return false;
    }

    public static void showEndPage(RewardVideoAdView rewardVideoAdView, Object value) {}

    public static Object handleClick(RewardVideoAdView rewardVideoAdView, View view, Analysis analysis, boolean flag, int value, Object value2) {
        return null;
    }

    public void reportClick(Object value, Object value2, Analysis analysis, boolean flag, Object value3, Object value4, int value5, Object value6, boolean flag2) {}

    public static Object handleButtonClick(RewardVideoAdView rewardVideoAdView, View view, Analysis analysis, Object value, int value2) {
        return null;
    }

    public static boolean isClickTriggerValid(RewardVideoAdView rewardVideoAdView, Object value, Analysis analysis) {
        return false;
    }

    public static void reportVideoShow(RewardVideoAdView rewardVideoAdView, Object value) {}
}
