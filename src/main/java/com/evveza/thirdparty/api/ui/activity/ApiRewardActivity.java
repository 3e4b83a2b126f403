package com.evveza.thirdparty.api.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;
import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.ui.activity.base.BaseApiActivity;

import java.util.ArrayList;
import java.util.List;

import app.nativead.NativeAd2;
import app.player.config.VideoConfig;

/**
 * Full-screen reward ad of an API partner. The ad and its listener are handed over with
 * setPendingAd before the page starts. The page counts down the listener's countdown time; at
 * zero the reward is earned (onVideoComplete) and the close button shows. After the skip time
 * the ad may be closed early, without the reward. Swipe-up and shake follow the listener's
 * interaction type and shake value.
 */
public class ApiRewardActivity extends BaseApiActivity {

    /**
     * Interaction type of a swipe-up ad.
     */
    private static final int INTERACTION_SLIDE = 2;
    private static final int BEHAVIOR_DOWNLOAD = 13;

    @SuppressLint("StaticFieldLeak")
    private static NativeAd2 sPendingAd;
    private static RewardListener sPendingListener;

    private NativeAd2 nativeAd;
    private RewardListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countdownView;
    private TextView closeView;
    private int remaining;
    private int elapsed;
    private boolean completed;
    private boolean shown;
    private float downY;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            if (remaining > 0) {
                remaining--;
            }
            updateCountdown();
            if (!completed) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The ad to show next and who hears its events; taken by the page when it opens.
     */
    public static void setPendingAd(NativeAd2 ad, RewardListener listener) {
        sPendingAd = ad;
        sPendingListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAd = sPendingAd;
        listener = sPendingListener;
        sPendingAd = null;
        sPendingListener = null;
        if (nativeAd == null || listener == null) {
            finish();
            return;
        }
        setContentView(R.layout.adcore_api_reward_activity);
        countdownView = findViewById(R.id.adcore_api_reward_countdown);
        closeView = findViewById(R.id.adcore_api_reward_close);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> closeAd());
        findViewById(R.id.adcore_api_reward_slide_tip)
                .setVisibility(listener.getInteractionType() == INTERACTION_SLIDE ? View.VISIBLE : View.GONE);

        List<View> clickViews = new ArrayList<>();
        bindMedia(clickViews);
        bindInfo(clickViews);
        listener.onBindViews(closeView, clickViews, new ArrayList<>());

        remaining = Math.max(listener.getCountdownTime(), 0);
        updateCountdown();
        if (!completed) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void bindMedia(List<View> clickViews) {
        FrameLayout mediaGroup = findViewById(R.id.adcore_api_reward_media);
        ImageView image = findViewById(R.id.adcore_api_reward_image);
        ApiMediaView mediaView = null;
        if (nativeAd.getMaterialType() == 2) {
            mediaView = nativeAd.createVideoView(this, new VideoConfig.VideoConfigBuilder().setAutoPlay(true).setLoadingStyle(1).build());
        }
        if (mediaView != null) {
            image.setVisibility(View.GONE);
            mediaGroup.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            List<String> images = nativeAd.getImageUrls();
            if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                Glide.with(image).load(images.get(0)).into(image);
            }
            clickViews.add(image);
        }
    }

    private void bindInfo(List<View> clickViews) {
        ImageView icon = findViewById(R.id.adcore_api_reward_icon);
        TextView title = findViewById(R.id.adcore_api_reward_title);
        TextView desc = findViewById(R.id.adcore_api_reward_desc);
        TextView button = findViewById(R.id.adcore_api_reward_button);
        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            Glide.with(icon).load(nativeAd.getIconUrl()).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        title.setText(nativeAd.getTitle());
        desc.setText(nativeAd.getDesc());
        button.setText(nativeAd.getBehavior() == BEHAVIOR_DOWNLOAD ? "立即下载" : "查看详情");
        clickViews.add(icon);
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(button);
    }

    /**
     * Shows the seconds left; at zero the reward is earned once and the close button shows. The
     * close button also shows once the skip time has passed.
     */
    @SuppressLint("SetTextI18n")
    private void updateCountdown() {
        if (remaining > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(remaining + "秒后可获得奖励");
        } else {
            countdownView.setVisibility(View.GONE);
            if (!completed) {
                completed = true;
                handler.removeCallbacks(tick);
                listener.onVideoComplete();
            }
        }
        int skipTime = listener.getSkipTime();
        if (completed || (skipTime > 0 && elapsed >= skipTime)) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    private void closeAd() {
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.stopShake();
            listener.onAdClose();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        if (!shown) {
            shown = true;
            listener.onAdShow();
        }
        if (listener.getShakeValue() > 0) {
            listener.startShake(this);
        }
        handler.removeCallbacks(tick);
        if (!completed) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
        if (listener != null && listener.getShakeValue() > 0) {
            listener.stopShake();
        }
    }

    /**
     * A swipe up by a tenth of the screen height counts as a click of a swipe-up ad.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && listener.getInteractionType() == INTERACTION_SLIDE) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float distance = getResources().getDisplayMetrics().heightPixels * 0.1f;
                if (downY - ev.getY() >= distance) {
                    listener.onSlideUp(this, ev.getX(), downY);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back closes the page only when the close button would.
     */
    @Override
    public void onBackPressed() {
        if (closeView != null && closeView.getVisibility() == View.VISIBLE) {
            closeAd();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    /**
     * What the reward page asks of and tells the ad that opened it.
     */
    public interface RewardListener {
        void onAdShow();

        void onSlideUp(Activity activity, float downX, float downY);

        void onAdClose();

        float getShakeValue();

        void startShake(Activity activity);

        void stopShake();

        /**
         * Seconds after which the ad may be closed without the reward; 0 for never.
         */
        int getSkipTime();

        /**
         * Seconds to watch for the reward.
         */
        int getCountdownTime();

        int getInteractionType();

        void onBindViews(View closeIconImg, List<View> clickViews, List<View> directDownloadList);

        void onVideoComplete();
    }
}
