/*
 * Shows a full-screen splash ad with a skip button that counts down once per second, then reports
 * the close to a listener. bindViews fills the layout from the inherited nativeAd, showing either
 * a video view or a blurred backdrop with the sharp image, and starts the countdown. The
 * main-looper handler then re-arms itself on every tick. The activity's pause and resume events
 * freeze and release the countdown through the paused flag. When the listener reports interaction
 * type 2, a swipe up of at least a tenth of the screen height triggers onSlideUp. Attach and
 * detach register and unregister the lifecycle observer and start or stop shaking.
 */
package com.evveza.thirdparty.api.response.view.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.ad.R;
import com.evveza.common.glide.GlideBlurTransformation;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;

import java.util.List;

import app.player.config.VideoConfig;
import app.ad.core.AppContext;

public class ApiSplashView extends BaseApiRenderView implements LifecycleObserver {
    private static final String TAG = "ApiSplashView";
    public final int type = 1;
    public SplashListener listener;
    /**
     * Y positions of the last down and up events, compared in dispatchTouchEvent to detect an
     * upward swipe.
     */
    public float downY;
    public float upY;
    /**
     * Seconds left on the skip button; starting at 5, the button reads 5, 4, 3, 2, 1, 0, and the
     * tick after 0 closes the ad, about six seconds after binding.
     */
    public int countdown = 5;
    public TextView closeView;
    public Handler handler;
    /**
     * Set by the owning activity's ON_PAUSE and cleared by ON_RESUME; while true, ticks keep
     * rescheduling without counting down.
     */
    public boolean paused = false;

    /**
     * The minimum upward travel for a swipe; on a 2000-pixel-tall screen it is 200 pixels.
     */
    private float getDistance() {
        return Util.Size.getScreenHeight() * 0.1f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String message = "dispatchTouchEvent action: " + ev.getAction() + " Y:" + ev.getY() + " Distance:" + getDistance();
        // For interaction type 2, a down at Y=1500 and an up at Y=1250 travel 250 pixels, passing
        // a 200-pixel threshold. The up event is then consumed and not passed to children, while
        // the down event was still dispatched normally.
        if (listener != null && listener.getInteractionType() == 2) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downY = ev.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upY = ev.getY();
                    if ((downY - upY) >= getDistance()) {
                        listener.onSlideUp((Activity) getContext(), ev.getX(), upY);
                        return true;
                    }
                    break;
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onShown() {

    }

    public ApiSplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Bound to the main looper so each tick runs on the UI thread and can update the skip text
        // directly.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    // Checking the count before the paused flag means a tick at 0 closes the ad
                    // even while paused.
                    if (countdown <= 0) {
                        finishAd();
                        return;
                    }
                    // A paused tick does not decrement; it only schedules another tick.
                    if (paused) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    // After decrementing, updateCountdown posts the next tick, which keeps the
                    // one-second chain going.
                    countdown--;
                    updateCountdown();
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.api_splash_view_mix;
    }

    @Override
    public void bindViews() {
        // Binding stops when there is no context or the host activity is already destroyed; if the
        // check itself throws, the error is printed and binding continues.
        try{
            Context attacheContext = getContext();
            if (attacheContext == null) {
                return;
            }

            if (attacheContext instanceof Activity && ((Activity) attacheContext).isDestroyed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeView = findViewById(R.id.ad_mix_api_splash_close);
        closeView.setOnClickListener(this::onCloseClicked);

        ImageView logo = findViewById(R.id.ad_mix_api_splash_logo);
        // A logo resource id wins over a logo URL; the logo joins the click views only when one of
        // them is shown and is hidden otherwise.
        if (nativeAd.getBannerLogo() != 0) {
            logo.setBackgroundResource(nativeAd.getBannerLogo());
            clickViews.add(logo);
        } else if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logo);
            clickViews.add(logo);
        } else {
            logo.setVisibility(GONE);
        }

        // Material type 2 gets a video view that autoplays only on Wi-Fi; other types show the
        // first image URL.
        if (nativeAd.getMaterialType() == 2) {
            FrameLayout videoGroup = findViewById(R.id.ad_mix_api_splash_video_group);
            VideoConfig videoConfig = new VideoConfig.VideoConfigBuilder()
                    .setAutoPlay(Util.Network.isWifiConnected())
                    .setLoadingStyle(0)
                    .build();
            ApiMediaView mediaView = nativeAd.createVideoView(getContext(), videoConfig);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            int videoWidth = nativeAd.width();
            int videoHeight = nativeAd.height();
            // A landscape video is fitted to the screen width. For example, 1920x1080 on a
            // 1080-wide screen gives 1080*1080/1920 = 607 pixels high, multiplying before the
            // integer division to keep precision. Portrait or square video fills the group.
            if (videoWidth > videoHeight) {
                int measuredWidth = Util.Size.getScreenWidth();
                int measuredHeight = measuredWidth * videoHeight / videoWidth;
                params = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
            }
            videoGroup.addView(mediaView, params);
        } else {
            ImageView blur = findViewById(R.id.ad_mix_api_splash_blur);
            ImageView mainImg = findViewById(R.id.ad_mix_api_splash_img);

            List<String> list = nativeAd.getImageUrls();
            if (list != null && list.size() > 0) {
                String url = list.get(0);
                // The same first URL is loaded twice: once blurred at high priority as a backdrop,
                // once unmodified as the main image.
                RequestOptions options = new RequestOptions().priority(Priority.HIGH).transform(new GlideBlurTransformation(getContext(), 15, 10));
                Glide.with(blur).load(url).apply(options).into(blur);
                Glide.with(mainImg).load(url).into(mainImg);
            }
        }

        View detail = findViewById(R.id.ad_mix_api_splash_detail);
        TextView detailTxt = findViewById(R.id.ad_mix_api_splash_detail_text);
        String desc = nativeAd.getButtonText();
        // Without button text, behavior 13 gets a download label and every other behavior a
        // details label.
        if (TextUtils.isEmpty(desc)) {
            if (nativeAd.getBehavior() == 13) {
                desc = "立即下载";
            } else {
                desc = "查看详情";
            }
        }
        detailTxt.setText(desc);

        clickViews.add(detail);
        creativeViews.add(detail);

        // Posts the first tick and shows the starting count.
        updateCountdown();
        FrameLayout fakeClick = findViewById(R.id.ad_mix_api_splash_video_group);
        // The empty listener makes the video group clickable, so taps on it are consumed instead
        // of reaching views beneath it.
        fakeClick.setOnClickListener(v -> {
        });
    }

    private void onCloseClicked(View view) {
        // Pending ticks are removed first so no later tick can call finishAd a second time.
        cancelCountdown();
        finishAd();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountdown() {
        if (listener != null) {
            listener.onCountdown(countdown);
        }
        handler.sendEmptyMessageDelayed(1, 1000);
        if (closeView != null) {
            closeView.setText("跳过 " + countdown);
        }
    }

    /**
     * Stops shaking before reporting the close; this runs for both the skip button and an expired
     * countdown.
     */
    public void finishAd() {
        if (listener != null) {
            listener.stopShake();
            listener.onAdClose();
        }
    }

    public void cancelCountdown() {
        // Drops every pending message, which stops the countdown chain; countdown keeps its
        // current value.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void updateShakeView() {
        // For interaction type 2, the shake graphic is replaced by an upward text and an animated
        // upward arrow; otherwise the shake views are hidden only when the shake value is zero or
        // less.
        if (listener == null) return;
        if (listener.getInteractionType() == 2) {
            findViewById(R.id.ad_mix_api_splash_shake_view).setVisibility(GONE);
            TextView shakeTop = findViewById(R.id.ad_mix_api_splash_shake_top);
            shakeTop.setText(AppContext.getContext().getResources().getString(R.string.ad_text_splash_open_desc_top_upward));
            ImageView imageView = findViewById(R.id.ad_mix_api_splash_upward_view);
            imageView.setVisibility(VISIBLE);
            YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_api_upward, imageView, R.mipmap.yyad_api_upward);
        } else {
            if (listener.getShakeValue() <= 0) {
                findViewById(R.id.ad_mix_api_splash_shake_view).setVisibility(GONE);
                findViewById(R.id.ad_mix_api_splash_shake_top).setVisibility(GONE);
                findViewById(R.id.ad_mix_api_splash_shake_bottom).setVisibility(GONE);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        paused = true;
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        paused = false;
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof LifecycleOwner) {
            //是生命周期的拥有者，开始注册观察
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
        if (listener != null && listener.getShakeValue() > 0) {
            listener.startShake();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the main-looper ticks from firing after the view leaves the
        // window.
        cancelCountdown();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        if (listener != null && listener.getShakeValue() > 0) {
            listener.stopShake();
        }
    }

    public void setStateListener(SplashListener l) {
        // Refreshes the shake views right away, because their visibility depends on this
        // listener's interaction type and shake value.
        this.listener = l;
        updateShakeView();
    }

    public interface SplashListener {

        float getShakeValue();
        int getInteractionType();

        void startShake();

        void stopShake();

        void onCountdown(int countdown);

        void onSlideUp(Activity activity, float x, float y);

        void onAdClose();
    }
}
