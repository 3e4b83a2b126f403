/*
 * Builds the between-chapter screen that offers a rewarded full-screen video. startCountdown runs
 * a 5-second countdown through countdownHandler, where message 1 is a one-second tick. When the
 * countdown ends, or the watch button is tapped, the video is shown and message 2 is posted 3 s
 * later to call listener.onSkip. The video's completed and skipped callbacks cancel those
 * messages, pass the ad to the listener and request coins from the server; closing the ad then
 * toasts the amount earned. pauseAd and resumeAd stop the countdown and restart it through
 * rewardPending. Views are bound only by the two-argument constructor, and a listener must be set
 * before any callback fires.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.handle.AdFullScreenVideo;
import com.evveza.ad.handle.AdVideoListener;
import com.evveza.adreader.R;
import com.evveza.adreader.service.api.TaskApi;
import com.bririvan.sdk.payload.EventReporter;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

public class FullScreenAdView extends RelativeLayout {
    private TextView titleText;
    private TextView subtitleText;
    private TextView coinsText;
    private TextView footerText;

    /**
     * Stops the video from being shown twice, once by the button and once by the countdown ending.
     */
    private boolean adStarted;
    /**
     * Reset to 0 by startCountdown and filled in by the coin response; the toast appears only when
     * it is above 0.
     */
    private int earnedCoins;

    private int countdown;
    /**
     * Set only when pausing interrupted a live countdown, so resumeCountdown restarts the ticks
     * only in that case.
     */
    private boolean rewardPending;
    /**
     * True from startCountdown until reset; once the video has started, pausing and resuming no
     * longer touch the handler.
     */
    private boolean countingDown = false;
    private FullScreenListener listener;

    private TextView seeNowButton;

    /**
     * Dismissal callback for a video started by the button: it drops pending ticks and the 3 s
     * message, then leaves the screen.
     */
    private void onVideoDismissed() {
        countdownHandler.removeCallbacksAndMessages(null);
        listener.onSkip();
    }

    private void onSeeNowClicked(View v) {
        if (!adStarted) {
            adStarted = true;
            // reset clears every handler message, so it must run before message 2 is posted below,
            // or that message would be wiped out too.
            reset();
            videoAd.show("", false, () ->  onVideoDismissed());
            countdownHandler.sendEmptyMessageDelayed(2, 3000);
            EventReporter.getInstance().reportEvent("12-5-2", "click", new HashMap<>());
        }
    }

    private void onSkipClicked(View v) {
        countdownHandler.removeCallbacksAndMessages(null);
        listener.onSkip();
        EventReporter.getInstance().reportEvent("12-5-3", "click", new HashMap<>());
    }

    /**
     * Besides clearing the flags, this removes any pending message 2, so the forced onSkip is
     * cancelled as well.
     */
    public void reset() {
        rewardPending = false;
        countingDown = false;
        seeNowButton.setText("立即观看（5s）");
        countdownHandler.removeCallbacksAndMessages(null);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showVideoAd() {
        // Shown without a dismissal callback and without the 3 s onSkip message that the other
        // paths post.
        videoAd.show("", true, null);
    }

    public interface FullScreenListener {
        void onConfigLoaded(AdContentList pages);
        void onSkip();
        void onVideoCompleted(Context context, AdContent content);
        /**
         * canReward gates pausing and resuming the countdown.
         */
        boolean canReward();
    }

    public void setFullScreenListener(FullScreenListener listener) {
        this.listener = listener;
    }

    Context context;

    public FullScreenAdView(Context context) {
        this(context, null);
    }

    public FullScreenAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void setFullScreenMaxCoins(int maxCoins) {
        coinsText.setText("" + maxCoins);
    }

    @SuppressLint("SetTextI18n")
    public FullScreenAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chapter_full_screen, this);
        this.context = context;

        titleText = findViewById(R.id.mid_text1);
        subtitleText = findViewById(R.id.mid_text2);
        // The subtitle wording depends on the running package name; only one of the two versions
        // mentions 5 s.
        if (AppUtils.getPackageName().equals("com.evveza.adreader")) {
            subtitleText.setText("观看小视频5s，最高可得");
        } else {
            subtitleText.setText("观看小视频最高可得");
        }
        coinsText = findViewById(R.id.mid_text3);
        footerText = findViewById(R.id.mid_text4);
        seeNowButton = findViewById(R.id.bt_see_now);

        // The context must be an Activity, or this cast throws.
        videoAd = new AdFullScreenVideo((Activity) getContext());
        videoAd.setAdVideoListener(new AdVideoListener() {
            @Override
            public void adConfLoaded(AdContentList pages) {
                listener.onConfigLoaded(pages);
            }

            @Override
            public void adClosed(AdContent ad) {
                // earnedCoins is set only when the coin request answers, so the toast shows only
                // if that answer arrived before the ad closed.
                if (earnedCoins > 0) {
                    ((Activity)context).runOnUiThread(() -> showCoinsToast());
                }
            }

            @Override
            public void onVideoCompleted(Context context, AdContent ad) {
                // Drops the pending message 2 so the listener is not also sent onSkip.
                countdownHandler.removeCallbacksAndMessages(null);
                YYAdShp.incrAdShowTimes(28);
                listener.onVideoCompleted(context, ad);

                // Only a response code of 0 counts. The data is parsed as a float and then
                // truncated, so "12.0" gives 12 coins.
                TaskApi.instance().addFullScreenCoins(context, 1, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        int clientCode = response.getCode();
                        if (clientCode != 0) {
                            return;
                        }

                        String data = String.valueOf(response.getData());
                        earnedCoins = (int) Float.parseFloat(data);
                    }

                    @Override
                    public void onFailure(int i, String err) { }
                });
            }

            @Override
            public void onVideoSkipped(Context context, AdContent ad) {
                // Mirrors the completed path, including onVideoCompleted to the listener, but asks
                // the server with type 2.
                countdownHandler.removeCallbacksAndMessages(null);
                YYAdShp.incrAdShowTimes(28);
                listener.onVideoCompleted(context, ad);

                TaskApi.instance().addFullScreenCoins(context, 2, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        int clientCode = response.getCode();
                        if (clientCode != 0) {
                            return;
                        }

                        String data = String.valueOf(response.getData());
                        earnedCoins = (int) Float.parseFloat(data);
                    }

                    @Override
                    public void onFailure(int i, String err) { }
                });
            }

            @Override
            public void onVideoError(AdContent ad) {

            }

            @Override
            public void onVideoShow(Context context, AdContent ad) {

            }
        });

        seeNowButton.setOnClickListener(v -> onSeeNowClicked(v));
        findViewById(R.id.tv_bottom_skip).setOnClickListener(v -> onSkipClicked(v));
    }

    public void pauseAd() {
        videoAd.pause();
        pauseCountdown();
    }

    /**
     * Removes the pending tick and marks a reward as pending; this has no effect unless the
     * countdown is running and the listener allows rewards.
     */
    public void pauseCountdown() {
        if (countingDown && listener.canReward()) {
            rewardPending = true;
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    public void releaseAd() {
        videoAd.release();
        reset();
    }

    public void resumeAd() {
        videoAd.resume();
        resumeCountdown();
    }

    public void resumeCountdown() {
        // Restarts ticking 1 s later from the saved countdown value, so a pause at 3 s continues
        // from 3.
        if (countingDown && listener.canReward() && rewardPending) {
            rewardPending = false;
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * All three texts first take fontColor. Five known backgrounds then replace that with a
     * matching colour, including the skip label. Night mode finally forces white text and shows
     * the mask, which wins over the earlier colours. In day mode the mask is hidden, and the
     * default theme uses the parchment background. Any exception, for example when views are
     * unbound, is only printed.
     */
    public void applyTheme(int bgColor, int fontColor, boolean night, boolean defaultTheme) {
        try {
            setBackgroundColor(bgColor);
            titleText.setTextColor(fontColor);
            subtitleText.setTextColor(fontColor);
            footerText.setTextColor(fontColor);

            if (bgColor == 0xFFCEEAD3) {
                titleText.setTextColor(0xFF6EB283);
                subtitleText.setTextColor(0xFF6EB283);
                footerText.setTextColor(0xFF6EB283);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(0xFF6EB283);
            } else if (bgColor == 0xFFD3C2A4) {
                titleText.setTextColor(0xFFA88D5A);
                subtitleText.setTextColor(0xFFA88D5A);
                footerText.setTextColor(0xFFA88D5A);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(0xFFA88D5A);
            } else if (bgColor == 0xFFF5F5F5) {
                titleText.setTextColor(0xFF666666);
                subtitleText.setTextColor(0xFF666666);
                footerText.setTextColor(0xFF666666);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(0xFF666666);
            } else if (bgColor == 0xFFF4E1E7) {
                titleText.setTextColor(0xFFA2737B);
                subtitleText.setTextColor(0xFFA2737B);
                footerText.setTextColor(0xFFA2737B);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(0xFFA2737B);
            } else if (bgColor == 0xFF393431) {
                titleText.setTextColor(0xFFDADADA);
                subtitleText.setTextColor(0xFFDADADA);
                footerText.setTextColor(0xFFDADADA);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(0xFFDADADA);
            }

            View vFullScreenAdMask = findViewById(R.id.v_full_screen_mask);
            if (night) {
                ((TextView) findViewById(R.id.mid_text1)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.mid_text2)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.mid_text4)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.bt_see_now)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.tv_bottom_skip)).setTextColor(Color.WHITE);
                vFullScreenAdMask.setVisibility(View.VISIBLE);
            } else {
                vFullScreenAdMask.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bt_see_now)).setTextColor(Color.WHITE);
                if (defaultTheme) {
                    setBackgroundResource(R.drawable.parchment);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private AdFullScreenVideo videoAd;

    /**
     * Resets all state and shows 5 s on the button. Ticks at 1 to 4 s lower the count from 5 to 1,
     * and the tick at 5 s starts the video; the show event is reported once per call.
     */
    public void startCountdown() {
        countingDown = true;
        rewardPending = false;
        adStarted = false;
        countdown = 5;
        earnedCoins = 0;
        if (seeNowButton != null) {
            seeNowButton.setText("立即观看（" + countdown + "s）");
        }
        countdownHandler.sendEmptyMessageDelayed(1, 1000);

        EventReporter.getInstance().reportEvent("12-5-1", "show", new HashMap<>());
    }

    private void showCoinsToast() {
        ToastUtil.show(context, "观看成功, " + earnedCoins + "金币已到账", Toast.LENGTH_SHORT);
    }

    /**
     * Message 1 is a countdown tick, and message 2 leaves the screen 3 s after the video starts.
     */
    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler() {
        // Dismissal callback for a video started when the countdown ended.
        private void skipAd() {
            removeCallbacksAndMessages(null);
            listener.onSkip();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (countdown > 1) {
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    if (!adStarted) {
                        adStarted = true;
                        countdown = 1;
                        // reset is run before posting message 2, for the same reason as in
                        // onSeeNowClicked.
                        reset();
                        videoAd.show("", false, () ->  skipAd());
                        countdownHandler.sendEmptyMessageDelayed(2, 3000);
                    }
                }

                // Runs after every tick, so on the tick that starts the video it replaces reset's
                // 5 s label with 1 s.
                if (seeNowButton != null) {
                    String buttonText = "立即观看（" + countdown + "s）";
                    seeNowButton.setText(buttonText);
                }

            } else if (msg.what == 2) {
                listener.onSkip();
            }
        }
    };
}
