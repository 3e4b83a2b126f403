/*
 * Receives player and click callbacks for a reward video view and turns them into state changes on
 * the wrapped RewardVideoAdView, into reports, and into calls to the outward listeners. All state
 * lives on adView, read either directly or through static accessors on RewardVideoAdView, so these
 * callbacks share flags such as rewardVerified, replaying, displayMode and the threshold and stuck
 * markers. Progress updates drive finish detection, stall checks, the reward threshold, the
 * light-interactive overlay and the countdown. A video error posts a NetworkErrorRetry to the
 * view's UI handler, which may call grantRewardFor back. Click callbacks mostly report the click
 * URL, pause in display mode 1, report the click, then pass it to a handle method on the view.
 */
package com.vivo.mobilead.unified.base.reward.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.interactive.LightInteractiveHandler;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.BrowseRewardConfig;
import com.vivo.ad.model.ClickAreaHelper;
import com.vivo.ad.model.RewardConfig;
import com.vivo.mobilead.config.global.GlobalConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.BehaviorEvent;
import com.vivo.mobilead.model.constant.InteractionType;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.listener.RewardViewListener;
import com.vivo.mobilead.util.BehaviorReportUtil;
import com.vivo.mobilead.util.ClickRecorder;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.tracking.ClickTracking;
import com.vivo.mobilead.video.PlayerView;

import java.util.List;

public class PlayStateListener extends RewardViewListener {
    /**
     * The single view whose state every callback reads and mutates; NetworkErrorRetry also reaches
     * it through this field.
     */
    public final RewardVideoAdView adView;

    public PlayStateListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    /**
     * Static entry point so that NetworkErrorRetry, which only holds the listener, can reach the
     * private grant logic.
     */
    public static void grantRewardFor(PlayStateListener listener) {
        listener.grantReward();
    }

    private void grantReward() {
        // rewardVerified makes the grant happen once: the flag is set before the listener call, so
        // a second grant from the error path or elsewhere does nothing.
        if (!adView.rewardVerified) {
            adView.rewardVerified = true;
            if (adView.rewardListener != null) {
                adView.rewardListener.onRewardVerify();
            }
            // The last argument is true when the viewer watched enough or clicked the ad, since !a
            // && !b ? false : true equals a || b; for example, not watched enough but clicked
            // gives true.
            ReportUtil.reportRewardVerify(adView.adItem, adView.sourceAppend, -1,
                    !RewardVideoAdView.hasWatchedEnough(adView) && !RewardVideoAdView.hasClickedAd(adView) ? false : true);
        }
    }

    @Override
    public void onVideoPrepared() {
        // The flag is set before the report, so the prepared event is sent once per view even if
        // the player prepares again, for example on replay.
        if (!RewardVideoAdView.isPrepareReported(adView)) {
            RewardVideoAdView.setPrepareReported(adView, true);
            ReportUtil.reportVideoPrepared(adView.adItem, adView.sourceAppend, RewardVideoAdView.getPlayScene(adView),
                    String.valueOf(GlobalConfig.playerType), adView.playerView.getStartPlayDuration(),
                    RewardVideoAdView.getCacheState(adView));
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Visibility 0 is View.VISIBLE, so any hidden state pauses playback unless it has already
        // finished. If the player is not ready yet, only the pending-pause flag is set instead of
        // calling pause.
        if (adView.playerView != null && !RewardVideoAdView.isPlayFinished(adView) && visibility != 0) {
            if (RewardVideoAdView.isPlayerReady(adView)) {
                adView.playerView.pause();
            } else {
                RewardVideoAdView.setPendingPause(adView, true);
            }
        }
    }

    @Override
    public void onVideoError(int what, int extra, String message) {
        // Marking the threshold as reached here stops later progress updates from showing the
        // reward tip or reward-got UI after an error.
        RewardVideoAdView.setThresholdReached(adView, true);
        adView.hasVideoError = true;
        adView.refreshErrorState();
        if (adView.displayMode == 0) {
            adView.controllerView.onPlayError();
        }
        if (adView.mediaListener != null) {
            adView.mediaListener.onVideoError(new VivoAdError(ErrorCodeMapper.mapVideoError(what), message));
        }
        PlayerView playerView = adView.playerView;
        if (playerView != null) {
            // Keeps the last position the player reached so later code on the view can use where
            // the error happened.
            RewardVideoAdView.setLastPosition(adView, (long) playerView.getLastCurrentPosition());
        }
        // With no connection, the pending-pause flag is raised as well.
        if (!NetworkUtil.isNetworkConnected(adView.getContext())) {
            RewardVideoAdView.setPendingPause(adView, true);
        }
        // The stall list stays null when there is no player and is reported as such.
        List<Long> stuckList = null;
        if (adView.playerView != null) {
            stuckList = adView.playerView.getStuckList();
        }
        if (RewardVideoAdView.getVideoCallback(adView) != null) {
            RewardVideoAdView.getVideoCallback(adView).onVideoError(what, extra, message);
        }
        ReportUtil.reportVideoError(adView.adItem, 1, adView.sourceAppend, RewardVideoAdView.getPlayScene(adView), stuckList);
        RewardVideoAdView.notifyPlayState(adView, "1");
        // Timers are stopped before the retry is posted, so nothing counts down while the toast
        // and reward decision run on the UI handler.
        adView.stopTimers();
        // The raw player code `what`, not the mapped error, is handed on, since NetworkErrorRetry
        // branches on render errors and on code 801.
        RewardVideoAdView.getUiHandler(adView).post(new NetworkErrorRetry(this, what));
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // Counts as finished within 500 ms of the end: a duration of 15000 and a position of 14600
        // leave 400, which triggers it. Replays never trigger it.
        if (!adView.replaying && duration - position <= 500L) {
            adView.onVideoFinished();
        }
        // The update counter and last position advance on every update, including during replay.
        RewardVideoAdView.addProgressCount(adView, 1);
        RewardVideoAdView.setLastPosition(adView, position);
        // Every few updates, check whether playback has stalled since the last check
        if (RewardVideoAdView.getProgressCount(adView) % RewardVideoAdView.getStuckCheckInterval(adView) == 0) {
            if (!adView.replaying && Math.abs(RewardVideoAdView.getLastCheckPosition(adView) - position) < 1000L) {
                // On a stall, playback stops, the stuck flags are set and the end page is shown.
                // The return skips the rest of this update, so no threshold, countdown or callback
                // runs.
                adView.playerView.recordStuck(RewardVideoAdView.getStuckCheckInterval(adView));
                adView.onPlayStuck();
                if (adView.mediaListener != null) {
                    adView.mediaListener.onVideoError(new VivoAdError(40221, "播放卡顿，请检查网络状况"));
                }
                adView.playerView.stopPlayback();
                RewardVideoAdView.setPlayStuck(adView, true);
                RewardVideoAdView.setStuckHandled(adView, true);
                RewardVideoAdView.showEndPage(adView, adView.adItem);
                return;
            }
            // The reference position only moves on check updates that were not stalls, so each
            // check measures progress across a whole interval.
            RewardVideoAdView.setLastCheckPosition(adView, position);
        }
        // Integer division truncates, so 4999 ms gives 4 seconds; every seconds-based check below
        // uses this value.
        long seconds = position / 1000L;
        if (!adView.replaying) {
            // The close button is enabled once playback reaches the skip seconds; the progress
            // kept on the view is not touched during replay.
            if (seconds >= RewardVideoAdView.getSkipSeconds(adView)) {
                adView.updateCloseButton(1);
            }
            RewardVideoAdView.setPlayProgress(adView, (int) position);
        }
        // Adding 1000 ms moves the threshold about a second earlier. With a duration of 30000 and
        // 80 percent, position 23100 gives 24100/30000 ≈ 0.803 > 0.8, so it is reached. The float
        // cast avoids integer division.
        if (!RewardVideoAdView.isThresholdReached(adView)
                && (float) (1000L + position) / duration > RewardVideoAdView.getRewardPercent(adView) / 100.0F) {
            RewardVideoAdView.setThresholdReached(adView, true);
            // The flag is set even during replay, but UI only changes outside replay: already
            // verified shows reward-got in mode 0 only, otherwise the reward tip is shown.
            if (!adView.replaying) {
                if (adView.rewardVerified) {
                    if (adView.displayMode == 0) {
                        adView.controllerView.showRewardGot();
                    }
                } else {
                    adView.controllerView.showRewardTip();
                }
            }
        }
        // The overlay appears at most once per view, because lightInteractiveShown is only set on
        // the success branch. When it cannot be shown, a failure is reported and the interaction
        // is skipped instead.
        if (!adView.replaying && adView.lightInteractiveEnabled
                && seconds >= RewardVideoAdView.getLightInteractiveSeconds(adView)) {
            if (adView.controllerView != null && !adView.lightInteractiveShown) {
                if (RewardVideoAdView.canShowLightInteractive(adView)) {
                    adView.lightInteractiveShown = true;
                    // Playback is paused and flagged as paused by the interaction only when the
                    // view asks for it and a player exists.
                    if (RewardVideoAdView.shouldPauseForInteractive(adView)) {
                        if (adView.playerView != null) {
                            RewardVideoAdView.pauseVideo(adView);
                            RewardVideoAdView.setPausedByInteractive(adView, true);
                        }
                    }
                    // -1 is MATCH_PARENT, so the interactive components cover the whole view.
                    adView.addView(adView.controllerView.getLightInteractiveComponents(),
                            new RelativeLayout.LayoutParams(-1, -1));
                    LightInteractiveHandler handler = adView.lightInteractiveHandler;
                    if (handler != null) {
                        handler.setActive(true);
                    }
                    if (RewardVideoAdView.shouldStartSensor(adView)) {
                        RewardVideoAdView.startSensor(adView);
                    }
                } else {
                    ReportUtil.reportInteractiveFailed(adView.adItem, adView.sourceAppend, 2, 1);
                    RewardVideoAdView.skipLightInteractive(adView);
                }
            }
        }
        // Played seconds are recorded on every update, replay included.
        RewardVideoAdView.setPlayedSeconds(adView, seconds);
        if (!adView.replaying) {
            // The countdown follows the position unless frozen, and the outward progress callback
            // only fires outside replay.
            if (!RewardVideoAdView.isCountdownFrozen(adView)) {
                RewardVideoAdView.updateCountdown(adView, position);
            }
            if (RewardVideoAdView.getVideoCallback(adView) != null) {
                RewardVideoAdView.getVideoCallback(adView).onVideoProgress(position, duration);
            }
        }
        // Reward and skip state are updated even during replay, while the click guide is updated
        // only outside it.
        RewardVideoAdView.updateRewardState(adView, seconds);
        RewardVideoAdView.updateSkipState(adView, seconds);
        if (!adView.replaying) {
            RewardVideoAdView.updateClickGuide(adView, seconds);
        }
    }

    @Override
    public void onVideoAreaClick(View view, Analysis analysis) {
        // Only display mode 1 pauses on click. The relative coordinates are zeroed and the click
        // is handled with area 2 and the true flag.
        if (adView.displayMode == 1) {
            adView.pauseOnClick();
        }
        analysis.setScene(1).setClickType(1).setRelativeX(0.0).setRelativeY(0.0);
        RewardVideoAdView.handleClick(adView, view, analysis, true, 2, RewardVideoAdView.getJumpConfig(adView));
    }

    @Override
    public void onAdClick(View view, Analysis analysis, int clickArea) {
        // Clicks are ignored unless the area, material or interaction is clickable, or the view
        // accepts clicks anywhere.
        if (!analysis.isAreaClickable() && !analysis.isMaterialClickable() && !analysis.isInteractClickable()
                && !adView.clickableAnywhere) {
            return;
        }
        // The click URL is reported only if it has not been reported yet, and during replay only
        // for clicks that are not interaction clicks.
        if (!analysis.urlReported && (!adView.replaying || !analysis.isInteractClickable())) {
            RewardVideoAdView.reportClickUrl(adView, analysis.reportUrl, analysis.clickUrl);
        }
        if (adView.displayMode == 1) {
            adView.pauseOnClick();
        }
        // The click is reported before the jump is handled. Ad styles 2 to 5 also send an
        // open-behavior report for the area.
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                clickArea, RewardVideoAdView.getReportExtra(adView), false);
        AdItem adItem = adView.adItem;
        if (adItem != null) {
            int adStyle = adItem.getAdStyle();
            if (adStyle >= 2 && adStyle <= 5) {
                RewardVideoAdView.reportOpenBehavior(adView, clickArea);
            }
        }
        ClickRecorder.recordClick(adView.adItem);
        analysis.setScene(1).setClickArea(1);
        RewardVideoAdView.handleButtonClick(adView, view, analysis, RewardVideoAdView.getJumpConfig(adView), clickArea);
    }

    @Override
    public void onClickWithoutTouch(Analysis analysis) {
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                1, RewardVideoAdView.getReportExtra(adView), false);
        if (adView.displayMode == 1) {
            adView.pauseOnClick();
        }
        RewardVideoAdView.markAdClicked(adView);
        // No touch took place, so every coordinate is set to -999, the click type is 3 and no view
        // is passed on.
        analysis.setScene(1).setClickType(3).setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999);
        RewardVideoAdView.handleClick(adView, null, analysis, false, 1, RewardVideoAdView.getJumpConfig(adView));
    }

    @Override
    public void onVideoReady() {
        PlayerView playerView = adView.playerView;
        if (playerView != null) {
            // The view's mute setting is reapplied to the player each time it becomes ready.
            playerView.setMute(adView.muted);
        }
        // Readiness clears any earlier error and resets the play state and progress to 0 before
        // the outward callback.
        adView.hasVideoError = false;
        adView.refreshErrorState();
        RewardVideoAdView.resetPlayState(adView);
        RewardVideoAdView.setPlayProgress(adView, 0);
        // adItem must not be null here. A browse reward config swaps the tip for one with its
        // seconds, so 15 puts 15 into the text, and shows it at once.
        RewardConfig rewardConfig = adView.adItem.getRewardConfig();
        if (rewardConfig instanceof BrowseRewardConfig) {
            int browseSeconds = ((BrowseRewardConfig) rewardConfig).getBrowseSeconds();
            adView.controllerView.setRewardTipText("去浏览 " + browseSeconds + "秒 可立即领奖");
            adView.controllerView.showRewardTip();
        }
        if (RewardVideoAdView.getVideoCallback(adView) != null) {
            RewardVideoAdView.getVideoCallback(adView).onVideoReady();
        }
    }

    @Override
    public void onButtonClick(View view, Analysis analysis) {
        // Button clicks are reported with area -2. The ad is marked clicked before performClick
        // with "4", then the jump is handled.
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                -2, RewardVideoAdView.getReportExtra(adView), false);
        if (adView.displayMode == 1) {
            adView.pauseOnClick();
        }
        RewardVideoAdView.markAdClicked(adView);
        adView.adItem.markClicked();
        analysis.setScene(1);
        adView.performClick(view, analysis, false, "4", -2);
        Context context = adView.getContext();
        JumpUtil.handleJump(analysis, context, adView.adItem, RewardVideoAdView.getJumpConfig(adView));
    }

    @Override
    public void onComponentClick(View view, Analysis analysis, int clickArea) {
        // Unlike most click paths, this one always sends the open-behavior report and pauses,
        // whatever the display mode.
        if (!analysis.urlReported && (!adView.replaying || !analysis.isInteractClickable())) {
            RewardVideoAdView.reportClickUrl(adView, analysis.reportUrl, analysis.clickUrl);
        }
        RewardVideoAdView.reportOpenBehavior(adView, clickArea);
        adView.pauseOnClick();
        // Area 503 is handled as scene 4. Area 538181924 also turns off player resume when the
        // view should not resume and has jumped out. Any other area uses scene 1.
        if (clickArea == 503) {
            analysis.setScene(4).setClickType(2);
            RewardVideoAdView.handleClick(adView, view, analysis, false, clickArea, RewardVideoAdView.getJumpConfig(adView));
        } else if (clickArea == 538181924) {
            analysis.setScene(1).setClickType(2);
            RewardVideoAdView.handleClick(adView, view, analysis, false, clickArea, RewardVideoAdView.getJumpConfig(adView));
            if (!RewardVideoAdView.shouldResumeAfterClick(adView)) {
                if (adView.playerView != null && RewardVideoAdView.isJumpedOut(adView)) {
                    adView.playerView.setNeedToResume(false);
                }
            }
        } else {
            analysis.setScene(1).setClickType(2);
            RewardVideoAdView.handleClick(adView, view, analysis, false, clickArea, RewardVideoAdView.getJumpConfig(adView));
        }
        // Here the click is reported after it is handled, not before as in onAdClick.
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                clickArea, RewardVideoAdView.getReportExtra(adView), false);
    }

    @Override
    public void onSkipClick() {
        adView.skipVideo();
    }

    @Override
    public void onSlideClick(View view, Analysis analysis) {
        InteractionType interactionType;
        boolean triggered;
        // Counts as triggered when the light interaction is already shown, when it is a slide or
        // wipe, when the trigger source is valid, or when the view accepts the click trigger.
        // interactionType is only assigned while the overlay is not shown.
        if (!adView.lightInteractiveShown && (interactionType = analysis.interactionType) != InteractionType.SLIDE
                && interactionType != InteractionType.WIPE && !ClickAreaHelper.isValidTrigger(analysis.triggerSource)
                && !RewardVideoAdView.isClickTriggerValid(adView, adView.adItem, analysis)) {
            triggered = false;
        } else {
            triggered = true;
        }
        // Nothing happens without a reward listener, even for a valid trigger.
        if (adView.rewardListener != null && triggered) {
            if (!analysis.urlReported) {
                RewardVideoAdView.reportClickUrl(adView, analysis.reportUrl, analysis.clickUrl);
            }
            if (adView.displayMode == 1) {
                adView.pauseOnClick();
            }
            RewardVideoAdView.markAdClicked(adView);
            ClickTracking.trackClick(adView.adItem, adView.trackingTag);
            analysis.setSourceAppend(adView.sourceAppend).setPlayScene(RewardVideoAdView.getPlayScene(adView))
                    .setSourceType(adView.sourceType).setJumpFrom(1).setRenderType(adView.renderType).setAutoJump(false);
            adView.adItem.markClicked();
            // The coordinates come from the view's recorded touch points, not from the incoming
            // analysis.
            analysis.setDownX(RewardVideoAdView.getDownX(adView)).setDownY(RewardVideoAdView.getDownY(adView))
                    .setUpX(RewardVideoAdView.getUpX(adView)).setUpY(RewardVideoAdView.getUpY(adView))
                    .setScene(1).setClickArea(3);
            adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene,
                    adView.clickExtraInfo, -2, RewardVideoAdView.getReportExtra(adView), false);
            // "3" is passed while the end card is visible and "4" otherwise.
            adView.performClick(view, analysis, false, RewardVideoAdView.isEndCardVisible(adView) ? "3" : "4", -2);
            Context context = adView.getContext();
            JumpUtil.handleJump(analysis, context, adView.adItem, RewardVideoAdView.getJumpConfig(adView));
        }
    }

    @Override
    public void onDialogClick(View view, Analysis analysis, int clickArea) {
        if (adView.displayMode == 1) {
            adView.pauseOnClick();
        }
        // The URL is reported here without checking whether it was already reported.
        RewardVideoAdView.reportClickUrl(adView, analysis.reportUrl, analysis.clickUrl);
        // Area 503 runs the button path, and in mode 0 it also sets close-button state 2. Any
        // other area goes to the dialog click handler.
        if (clickArea == 503) {
            analysis.setScene(4).setClickType(1);
            RewardVideoAdView.handleButtonClick(adView, view, analysis, RewardVideoAdView.getJumpConfig(adView), clickArea);
            if (adView.displayMode == 0) {
                adView.updateCloseButton(2);
            }
        } else {
            analysis.setScene(4).setClickType(2);
            RewardVideoAdView.handleDialogClick(adView, view, analysis);
        }
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                clickArea, RewardVideoAdView.getReportExtra(adView), false);
    }

    @Override
    public void onCloseClick() {
        // Mode 0 closes at once. Mode 1 asks for confirmation until the reward is verified. Any
        // other mode does nothing.
        if (adView.displayMode == 0) {
            RewardVideoAdView.closeAd(adView);
        }
        if (adView.displayMode == 1) {
            if (!adView.rewardVerified) {
                adView.showExitDialog();
            } else {
                RewardVideoAdView.closeAd(adView);
            }
        }
    }

    @Override
    public void onCardClick(View view, Analysis analysis, int clickArea) {
        RewardVideoAdView.reportClickUrl(adView, analysis.reportUrl, analysis.clickUrl);
        ClickRecorder.recordCardClick(adView.adItem);
        analysis.setScene(4).setClickType(1);
        // Area 505 runs the button path and sets close-button state 2. Any other area goes to the
        // dialog click handler. Both are reported afterwards.
        if (clickArea == 505) {
            RewardVideoAdView.handleButtonClick(adView, view, analysis, RewardVideoAdView.getJumpConfig(adView), clickArea);
            adView.updateCloseButton(2);
        } else {
            RewardVideoAdView.handleDialogClick(adView, view, analysis);
        }
        adView.reportClick(adView.rewardListener, adView.adItem, analysis, false, adView.showScene, adView.clickExtraInfo,
                clickArea, RewardVideoAdView.getReportExtra(adView), false);
    }

    @Override
    public void onResumeRequest() {
        RewardVideoAdView.resumeVideo(adView);
    }

    @Override
    public void onFeedbackClick() {
        adView.showFeedbackDialog();
    }

    @Override
    public void onDialogDismiss() {
        // dialogShowing is kept paired with the pause and resume done while a dialog is up.
        adView.dialogShowing = false;
        RewardVideoAdView.resumeVideo(adView);
    }

    @Override
    public void onDialogShow() {
        adView.dialogShowing = true;
        RewardVideoAdView.pauseVideo(adView);
    }

    @Override
    public void onReplayClick() {
        adView.replay();
    }

    @Override
    public void onVideoCompletion() {
        VADLog.d("RewardVideoAdView", "onVideoCompletion");
        // Completion marks the play as done, sets play state 0 and shows the end card before the
        // outward callback.
        RewardVideoAdView.setPlayCompleted(adView, true);
        adView.updatePlayState(0);
        adView.showEndCard();
        if (RewardVideoAdView.getVideoCallback(adView) != null) {
            RewardVideoAdView.getVideoCallback(adView).onVideoCompletion();
        }
    }

    @Override
    public void onVideoPause() {
        if (adView.mediaListener != null) {
            adView.mediaListener.onVideoPause();
        }
        if (RewardVideoAdView.getVideoCallback(adView) != null) {
            RewardVideoAdView.getVideoCallback(adView).onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (adView.mediaListener != null) {
            adView.mediaListener.onVideoPlay();
        }
        if (RewardVideoAdView.getVideoCallback(adView) != null) {
            RewardVideoAdView.getVideoCallback(adView).onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // The start time is reset on every start, but the show time and onAdShow come only when
        // the start state is 0.
        RewardVideoAdView.setStartTime(adView, System.currentTimeMillis());
        if (adView.mediaListener != null) {
            adView.mediaListener.onVideoStart();
            adView.mediaListener.onVideoPlay();
        }
        if (RewardVideoAdView.getStartState(adView) == 0) {
            adView.showTime = System.currentTimeMillis();
            if (adView.rewardListener != null) {
                adView.rewardListener.onAdShow();
            }
        }
        // A skip time of 0 enables the close button as soon as playback starts.
        if (RewardVideoAdView.getSkipSeconds(adView) == 0) {
            adView.updateCloseButton(1);
        }
        RewardVideoAdView.reportVideoShow(adView, adView.adItem);
        if (!adView.replaying) {
            ReportUtil.reportVideoStart(adView.adItem, adView.sourceAppend, RewardVideoAdView.getPlayScene(adView),
                    String.valueOf(GlobalConfig.playerType), RewardVideoAdView.getCacheState(adView));
        }
        // The start-play behavior event is sent once per view. Start state 2 also resumes from
        // background.
        if (!RewardVideoAdView.isStartPlayReported(adView)) {
            RewardVideoAdView.setStartPlayReported(adView, true);
            BehaviorReportUtil.reportBehavior(adView.adItem, BehaviorEvent.STARTPLAY, adView.sourceAppend, null);
        }
        if (RewardVideoAdView.getStartState(adView) == 2) {
            RewardVideoAdView.resumeFromBackground(adView);
        }
        // Outside replay, reward progress is shown only in mode 0 before the reward is verified
        // and while the countdown is not paused, and the reward timer starts on every such start.
        if (!adView.replaying) {
            if (!adView.rewardVerified) {
                if (!adView.countdownPaused && adView.displayMode == 0) {
                    adView.controllerView.showRewardProgress();
                }
            }
            if (RewardVideoAdView.getVideoCallback(adView) != null) {
                RewardVideoAdView.getVideoCallback(adView).onVideoStart();
            }
            ReportUtil.reportVideoPlay(adView.adItem, adView.showScene);
            RewardVideoAdView.startRewardTimer(adView);
        }
    }
}
