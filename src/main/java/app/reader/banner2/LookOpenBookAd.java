/*
 * Runs an ad page shown when a book opens. loadAd inflates a bookmark layout into the page
 * container, checks config and user state, then loads a popup banner whose arrival starts a
 * per-second countdown before the reader may continue. Shared fields carry the state between
 * steps: adReady says whether the page may be left, countdownSeconds and retryCount are
 * decremented by repeating main-thread tasks, and paused freezes both. onPageSelected and
 * onTouchEvent drive the page once it is visible. Clicks, closes, failures and rewards all end in
 * dismissAdOnMain, which fires the SwitchCallback.
 */
package app.reader.banner2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;

import app.ads.config.bean.AdTimingConfig;
import adsdk.dialog.AdRuntimeConfig;
import app.ad.manager.AdManager;
import app.view.monitor.ViewRemoveMonitor;
import app.ad.core.AppContext;
import ma.my.m0.ma.mb.AdCacheManager;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import app.ad.core.callback.ExpressAdListener;
import ad.core.slot.AdRequest;
import app.ad.view.AdViewDelegate;
import app.ad.banner.BaseBannerView;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import app.reader.cache.AdRewardController;
import app.reader.banner.PopupAdLoader;
import ad.reward.loader.RewardAdLoader;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

/**
 * One instance serves one opening page: the inflated flag limits layout inflation and the ad
 * request to the first loadAd call, while book, chapter and callback are refreshed on every call.
 */
public class LookOpenBookAd {
    public final String TAG = "LookOpenBookAd";

    /**
     * Receives clickDirection (1 when the last examined move went right, 2 otherwise, 0 if no move
     * was seen) and whether the dismissal came from a granted reward.
     */
    public interface SwitchCallback {
        void onSwitch(int direction, boolean isOpenBook);
    }

    /**
     * These values match the popTime literals compared in checkShowPolicy and checkShowPolicyAlt.
     */
    public interface PopupMode {
        int MODE_FIRST_DAY = 1;
        int MODE_UNLIMITED = 2;
    }

    public ViewGroup adContainer;
    public ViewGroup pageContainer;
    public View innerContainer;

    public FrameLayout adFrame;
    public TextView titleView1;
    public TextView titleView2;
    public TextView flipTipView;
    public ImageView imageView1;
    public ImageView imageView2;
    public BaseBannerView<?> nativeView;

    /**
     * Selects the palette in applySkinTheme; any value other than 1, 3, 4, 5, 6 or 8 keeps the
     * default colors and images.
     */
    public int skinTheme;
    public int bookId;
    public int chapterId;
    /**
     * True once the reader may leave the page; set by countdown end, retry exhaustion, ad click,
     * the touch-dispatch callback or showAd, and cleared only when a banner loads with a countdown
     * above 1.
     */
    public boolean adReady = false;
    /**
     * Reloaded from config by loadAd and startCountdown; a value of 1 or less skips the countdown
     * entirely.
     */
    public int countdownSeconds = 0;
    public ScheduledTask countdownTask;
    /**
     * The repeating tasks keep firing while paused, but each tick returns early, so the counters
     * freeze rather than being cancelled.
     */
    public boolean paused = false;
    public ScheduledTask retryTask;
    /**
     * Decremented once per unpaused second after scheduleRetry; starting at 5, the first readiness
     * check happens about five unpaused seconds after loadAd if no load result has cancelled the
     * task.
     */
    public int retryCount = 5;
    public SwitchCallback switchCallback;

    public float touchDownX;
    public float touchDownY;
    /**
     * Refreshed from the system ViewConfiguration on every ACTION_DOWN.
     */
    public int touchSlop;
    public boolean touchMoved = false;
    public int clickDirection;
    /**
     * Set when a banner loads while the page is not visible and immediateShow is false;
     * onPageSelected consumes it to start the countdown.
     */
    public boolean pendingShow = false;
    public boolean viewVisible = false;
    /**
     * Switched on 120 ms after ad interaction is registered; onTouchEvent ignores everything
     * before that.
     */
    public boolean exposed = false;
    /**
     * Set by the first ACTION_DOWN after exposure, so a gesture already under way when exposure
     * began is dropped until the finger goes down again.
     */
    public boolean touching = false;
    public boolean inflated = false;

    /**
     * flipTipView is null-checked before each use, while pageContainer is used directly by loadAd,
     * so the container layout must provide it.
     */
    public LookOpenBookAd(ViewGroup container) {
        this.adContainer = container;
        innerContainer = container.findViewById(R.id.ad_inner_container);
        pageContainer = adContainer.findViewById(R.id.ad_container_page);
        flipTipView = adContainer.findViewById(R.id.open_ad_flip_tip);
    }

    public void release() {
    }

    /**
     * Cancelling before starting keeps a single repeating task; two would decrement the same
     * counter twice per second.
     */
    public void onPageSelected(int position) {
        viewVisible = true;
        if (nativeView != null) {
            nativeView.viewWillAppear();
        }
        if (pendingShow) {
            pendingShow = false;
            cancelCountdown();
            startCountdown();
        }
    }

    /**
     * Marks the banner as shown and drops the reference, so later touches, onPageSelected and
     * countdown style resets no longer reach it.
     */
    public void onPageHidden() {
        hideTip();
        if (nativeView != null) {
            nativeView.setShowed(true);
            nativeView.viewWillDisappear();
            hideTip();
            nativeView = null;
        }
    }

    public void loadAd(final Activity activity, int bookId, int chapterId, boolean immediateShow, SwitchCallback callback) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.switchCallback = callback;
        // Repeat calls stop here after updating book, chapter and callback; no second layout or ad
        // request is made.
        if (inflated) {
            return;
        }

        inflated = true;
        View mainView = LayoutInflater.from(adContainer.getContext()).inflate(R.layout.start_book_mark, null, false);
        titleView1 = mainView.findViewById(R.id.start_book_mark_title1);
        titleView2 = mainView.findViewById(R.id.start_book_mark_title2);
        adFrame = mainView.findViewById(R.id.start_book_mark_ad_container);
        imageView1 = mainView.findViewById(R.id.start_book_mark_img1);
        imageView2 = mainView.findViewById(R.id.start_book_mark_img2);
        applySkinTheme();
        
        // Reports the container removal to the monitor just before it happens; keep the report
        // paired with removeAllViews.
        ViewRemoveMonitor.reportRemoveOffMainThread(pageContainer, "com.evveza.ad.reader.view.page.ReadPageOpen#switchingAd(Landroid/app/Activity;IIZLcom/evveza/ad/reader/view/page/ReadPageOpen$Callback;)V:140 -> android.view.ViewGroup#removeAllViews()V");
        pageContainer.removeAllViews();
        pageContainer.addView(mainView);

        // If either check fails, the bookmark layout stays in place but no retry timer, countdown
        // or ad load is started. checkShowPolicy is only consulted after the condition passes, so
        // the first-day date is recorded only for eligible users.
        if (!checkShowCondition()) {
            return;
        }
        if (!checkShowPolicy()) {
            return;
        }
        // Started before the load so that a load that never reports back can still unlock the page
        // after retryCount ticks.
        scheduleRetry();
        // Example: a configured timer of 0 or 1 makes the page ready at once with the continue
        // prompt; a timer of 5 leaves adReady false until the countdown runs.
        countdownSeconds = getCountdownSeconds();
        if (countdownSeconds <= 1) {
            adReady = true;
            if (flipTipView != null && flipTipView.getVisibility() != View.VISIBLE) {
                flipTipView.setVisibility(View.VISIBLE);
            }
            showContinueTip();
        }

        // Both outcomes cancel the retry timer; a failure dismisses straight through the switch
        // callback with isOpenBook false.
        PopupAdLoader loader = new PopupAdLoader(bookId, chapterId);
        loader.setListener(new PopupAdLoader.PopupAdListener() {
            @Override
            public void onLoaded(BaseBannerView<?> nativeViewSingle) {
                cancelRetry();
                // With a real countdown coming, readiness set earlier by the retry timer is
                // revoked so the reader waits out the timer; with 1 or less it stays true.
                if (countdownSeconds > 1) {
                    adReady = false;
                }
                nativeView = nativeViewSingle;
                ViewRemoveMonitor.reportRemoveOffMainThread(adFrame, "com.evveza.ad.reader.view.page.ReadPageOpen$1#onRenderSuccess(Lcom/evveza/ad/base/view/single/YYNativeViewSingle;)V:174 -> android.widget.FrameLayout#removeAllViews()V");
                // Cleared first so only the newly loaded banner sits in the frame.
                adFrame.removeAllViews();
                nativeView.addToParent(adFrame);
                nativeView.updateTheme(skinTheme);
                registerAdInteraction(activity, nativeView);
                nativeView.viewWillAppear();
                // When the page is off screen and immediate display was not requested, the
                // countdown is deferred to onPageSelected.
                if (!immediateShow && !viewVisible) {
                    pendingShow = true;
                    return;
                }
                cancelCountdown();
                startCountdown();
            }

            @Override
            public void onFail(int code, String msg) {
                cancelRetry();
                dismissAdOnMain(false);
            }
        });
        loader.attachActivity(activity);
    }

    /**
     * Only toggles the flag read by tickCountdown and tickRetry.
     */
    public void pauseAd() {
        paused = true;
    }

    public void resumeAd() {
        paused = false;
    }

    /**
     * Tells the current banner it has appeared; the position argument is not used.
     */
    public void release(int position) {
        if (nativeView != null) {
            nativeView.viewAppear();
        }
    }

    public boolean isAdReady() {
        return adReady;
    }

    /**
     * Forwards touches to the banner only after exposure, recording the swipe direction for the
     * switch callback.
     */
    public void onTouchEvent(MotionEvent event, int pageWidth, int pageHeight) {
        if (!exposed) {
            return;
        }
        if (event.getAction() == 0) {
            touching = true;
        }
        if (!touching) {
            return;
        }
        if (nativeView != null) {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == 0) {
                touchDownX = x;
                touchDownY = y;
                touchMoved = false;
                // MotionEvent action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
                touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
            } else if (event.getAction() == 2 && !touchMoved) {
                // Example: down at x=100, move to x=130 with a slop of 24 gives touchMoved true
                // and clickDirection 1; later moves are not examined until the next ACTION_DOWN.
                touchMoved = Math.abs(touchDownX - x) > touchSlop || Math.abs(touchDownY - y) > touchSlop;
                if (x - touchDownX > 0) {
                    clickDirection = 1;
                } else {
                    clickDirection = 2;
                }
            }
            // The banner's dispatch callback marks the page ready through onAdBannerAdded.
            nativeView.disposeTouchEvent(event, pageWidth, pageHeight, new int[2], view -> onAdBannerAdded(view));
        }
    }

    /**
     * Called at registration, when countdownSeconds still holds the value read in loadAd; style 2
     * stays until resetAdStyle sets 0 at countdown end.
     */
    private void applyCountdownStyle(AdViewDelegate nativeViewSingle) {
        if (nativeViewSingle != null && countdownSeconds > 0) {
            nativeViewSingle.renderResponse().commonParams().getExtra().style = 2;
        }
    }

    private void resetAdStyle(AdViewDelegate nativeViewSingle) {
        if (nativeViewSingle == null) {
            return;
        }
        nativeViewSingle.renderResponse().commonParams().getExtra().style = 0;
    }

    /**
     * The banner's load callback launches a reward ad, a click dismisses and marks the page ready,
     * and a close dismisses.
     */
    private void registerAdInteraction(final Activity activity, BaseBannerView<?> nativeViewSingle) {
        applyCountdownStyle(nativeViewSingle);
        nativeViewSingle.registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdLoaded(AdData data) {
                showRewardAd(activity);
            }

            @Override
            public void onAdExposed(AdData data) {
            }

            @Override
            public void onAdClick(AdData data) {
                dismissAdOnMain(false);
                showReadyState();
            }

            @Override
            public void onAdClose(AdData data) {
                dismissAdOnMain(false);
            }

            @Override
            public void onAdError(int code, String msg) {
            }

            @Override
            public void onAdRequestFailed() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // Touches are gated on this delayed flag, giving the banner 120 ms after registration
        // before touches are forwarded.
        TaskScheduler.runDelayed(Dispatcher.MAIN, () -> onExposeDelay(), 120L);
    }

    private void onExposeDelay() {
        exposed = true;
    }

    /**
     * Example with timer 3: shows 3, then ticks give 2 after one second, 1 after two, and 0 after
     * three, at which point the page becomes ready and the task is cancelled.
     */
    private void startCountdown() {
        countdownSeconds = getCountdownSeconds();
        if (countdownSeconds <= 1) {
            adReady = true;
            if (flipTipView != null && flipTipView.getVisibility() != View.VISIBLE) {
                flipTipView.setVisibility(View.VISIBLE);
            }
            showContinueTip();
            return;
        }
        showCountdown(countdownSeconds);
        countdownTask = TaskScheduler.runRepeating(Dispatcher.MAIN, () -> tickCountdown(), 1000L);
    }

    /**
     * Writes the seconds-remaining prompt; alpha is 0.8 below one second, otherwise 0.6 in night
     * mode and 0.3 by day.
     */
    @SuppressLint("SetTextI18n")
    private void showCountdown(int seconds) {
        if (flipTipView == null) {
            return;
        }
        if (flipTipView.getVisibility() != View.VISIBLE) {
            flipTipView.setVisibility(View.VISIBLE);
        }
        flipTipView.setText(seconds + "s后，点击或滑动继续阅读");
        if (seconds < 1) {
            flipTipView.setAlpha(0.8f);
        } else if (AppContext.isNightMode()) {
            flipTipView.setAlpha(0.6f);
        } else {
            flipTipView.setAlpha(0.3f);
        }
    }

    private void tickCountdown() {
        if (paused) {
            return;
        }
        countdownSeconds--;
        showCountdown(countdownSeconds);
        // Reaching zero switches to the continue prompt, restores the banner style and stops the
        // task.
        if (countdownSeconds <= 0) {
            adReady = true;
            showContinueTip();
            resetAdStyle(nativeView);
            cancelCountdown();
        }
    }

    private void scheduleRetry() {
        retryTask = TaskScheduler.runRepeating(Dispatcher.MAIN, () -> tickRetry(), 1000L);
    }

    /**
     * Once retryCount reaches zero, each further tick rechecks source 42 and returns without
     * readiness when the source is missing or already has content; the task keeps running and
     * retryCount keeps falling until cancelRetry.
     */
    private void tickRetry() {
        if (paused) {
            return;
        }
        retryCount--;
        if (retryCount <= 0) {
            BaseAdManager manager = AdSourceRegistry.getInstance().getSource(42);
            if (manager == null || manager.hasContentBean()) {
                return;
            }
            adReady = true;
        }
    }

    /**
     * A granted reward dismisses with isOpenBook true; an error shows a short rest-and-retry toast
     * via the weak handler, only if the activity is neither finishing nor destroyed.
     */
    private void showRewardAd(Activity activity) {
        RewardAdLoader loader = new RewardAdLoader(14, bookId, chapterId, "");
        loader.setAdLoadPolicy(2);
        loader.setHandleListener(new ExpressAdListener() {
            @Override
            public void onReward(Context context, AdRequest slot) {
                dismissAdOnMain(true);
            }

            @Override
            public void onAdWillShow() {
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onAdClose(boolean reward, boolean dis) {
            }

            @Override
            public void onError(int code, String msg) {
                YYHandler.getInstance().weakHandler.post(() -> {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        Toast.makeText(activity, "休息一下再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        loader.attachActivity(activity);
    }

    private void showReadyState() {
        adReady = true;
        showContinueTip();
    }

    /**
     * isShown also requires every ancestor to be visible; when the tip is not on screen the text
     * is left alone and a running countdown is not cancelled.
     */
    private void showContinueTip() {
        // The countdown is cancelled first so a later tick cannot overwrite the continue prompt.
        if (flipTipView != null && flipTipView.isShown()) {
            cancelCountdown();
            flipTipView.setText("点击或滑动继续阅读");
            flipTipView.setAlpha(0.8f);
        }
    }

    /**
     * Nulling the handle makes repeated calls harmless and lets startCountdown create a fresh
     * task.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Nulling the handle makes repeated calls harmless, as both load outcomes call this after the
     * task may already be gone.
     */
    private void cancelRetry() {
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
    }

    private void onAdBannerAdded(AdViewDelegate view) {
        adReady = true;
    }

    /**
     * Without a callback nothing happens, not even setting adReady.
     */
    private void showAd(boolean isOpenBook) {
        if (switchCallback != null) {
            adReady = true;
            switchCallback.onSwitch(clickDirection, isOpenBook);
        }
    }

    /**
     * Returns early until loadAd has inflated the views, so setSkinTheme before loadAd only stores
     * the theme and loadAd applies it. Only themes 5 and 6 change the bookmark image. Any
     * exception skips the remaining setters.
     */
    private void applySkinTheme() {
        if (titleView1 == null || titleView2 == null || imageView1 == null || imageView2 == null) {
            return;
        }
        try {
            int titleColor = Color.parseColor("#462E0C");
            int bookMarkImgResId = R.mipmap.start_book_mark1;
            int tipBgResId = R.mipmap.start_book_mark_tip_pra;
            int tipTextColor = Color.parseColor("#222222");
            if (skinTheme == 6) {
                titleColor = Color.parseColor("#444444");
                bookMarkImgResId = R.mipmap.start_book_mark2;
                tipBgResId = R.mipmap.start_book_mark_tip_night;
                tipTextColor = Color.parseColor("#B4A79F");
            } else if (skinTheme == 5) {
                titleColor = Color.parseColor("#B4A79F");
                bookMarkImgResId = R.mipmap.start_book_mark2;
                tipBgResId = R.mipmap.start_book_mark_tip_brown;
                tipTextColor = Color.parseColor("#FFFFFF");
            } else if (skinTheme == 1) {
                titleColor = Color.parseColor("#262C1F");
                tipBgResId = R.mipmap.start_book_mark_tip_green;
            } else if (skinTheme == 3) {
                titleColor = Color.parseColor("#222222");
                tipBgResId = R.mipmap.start_book_mark_tip_gray;
            } else if (skinTheme == 4 || skinTheme == 8) {
                titleColor = Color.parseColor("#4D1A23");
                tipBgResId = R.mipmap.start_book_mark_tip_pink;
            }
            titleView1.setTextColor(titleColor);
            titleView2.setTextColor(titleColor);
            imageView1.setImageResource(bookMarkImgResId);
            imageView2.setBackgroundResource(tipBgResId);
            if (flipTipView != null) {
                flipTipView.setTextColor(tipTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the configured timer, or 0 when no config exists, which makes callers treat the page
     * as ready at once.
     */
    public int getCountdownSeconds() {
        AdTimingConfig config = AdRuntimeConfig.getNormalConfig();
        // The message is built but never logged.
        String message = "倒计时时间: " + (config != null ? config.timer : "配置为空");
        if (config != null) {
            return config.timer;
        }
        return 0;
    }

    public boolean hasCachedConfig() {
        return AdCacheManager.getInstance().getConfig(42) != null;
    }

    /**
     * True only when config exists with a non-zero firstReadTime, ads are not blocked globally, no
     * free-time reward is active and the user is not VIP.
     */
    public boolean checkShowCondition() {
        AdTimingConfig config = AdRuntimeConfig.getNormalConfig();
        // The messages are built but never logged.
        String conditionMessage = "判断是否满足条件: " + (config != null ? "配置间隔次数: " + config.firstReadTime : "配置为空，不满足条件");
        if (config != null && config.firstReadTime != 0) {
            String blockMessage = "是否全局屏蔽广告: " + AdManager.getInstance().isAdBlocked() + " 用户是否是VIP: " + AppContext.isVip();
            if (!AdManager.getInstance().isAdBlocked() && !AdRewardController.getInstance().isFreeTimeActive() && !AppContext.isVip()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkShowPolicy() {
        AdTimingConfig config = AdRuntimeConfig.getNormalConfig();
        if (config != null) {
            BaseAdManager manager = AdSourceRegistry.getInstance().getSource(42);
            // A registered source with no content and no cached config fails immediately, without
            // the refresh at the end.
            if (manager != null && !manager.hasContentBean() && !hasCachedConfig()) {
                YYLog.logD("LookOpenBookAd", "manager & AdConfigCache都没有配置: ");
                return false;
            }
            int popType = config.popTime;
            if (popType == 1) {
                YYLog.logD("LookOpenBookAd", "配置为首日弹出: ");
                // Example: nothing stored yet, so today's date is stored and the check passes; a
                // later day compares unequal and falls through to the refresh.
                String bootTime = YYKv.getStringValueWithID("yyad_kv_id", "open_book_ad_boot_time", "");
                String currentTime = YYUtils.getSimpleDate();
                YYLog.logD("LookOpenBookAd", "首次安装，记录首次启动时间: " + bootTime + " 当前时间: " + currentTime);
                if (TextUtils.isEmpty(bootTime) || bootTime.equals(currentTime)) {
                    YYKv.putStringValueWithID("yyad_kv_id", "open_book_ad_boot_time", currentTime);
                    return true;
                }
                YYLog.logD("LookOpenBookAd", "不满足首次安装条件，安装日期为：" + bootTime);
            } else if (popType == 2) {
                YYLog.logD("LookOpenBookAd", "弹窗配置为不限制，认为满足弹窗条件");
                return true;
            }
        }
        // Every other refusal, including missing config or an unknown popTime, refreshes the read
        // ad before returning false.
        AdManager.getInstance().getReadAd().onRefresh();
        return false;
    }

    /**
     * Same popTime logic as checkShowPolicy, without the source and cache check; used by
     * requestPreload.
     */
    public boolean checkShowPolicyAlt() {
        AdTimingConfig config = AdRuntimeConfig.getNormalConfig();
        if (config != null) {
            int popType = config.popTime;
            if (popType == 1) {
                YYLog.logD("LookOpenBookAd", "配置为首日弹出: ");
                String bootTime = YYKv.getStringValueWithID("yyad_kv_id", "open_book_ad_boot_time", "");
                String currentTime = YYUtils.getSimpleDate();
                YYLog.logD("LookOpenBookAd", "首次安装，记录首次启动时间: " + bootTime + " 当前时间: " + currentTime);
                if (TextUtils.isEmpty(bootTime) || bootTime.equals(currentTime)) {
                    YYKv.putStringValueWithID("yyad_kv_id", "open_book_ad_boot_time", currentTime);
                    return true;
                }
                YYLog.logD("LookOpenBookAd", "不满足首次安装条件，安装日期为：" + bootTime);
            } else if (popType == 2) {
                YYLog.logD("LookOpenBookAd", "弹窗配置为不限制，认为满足弹窗条件");
                return true;
            }
        }
        AdManager.getInstance().getReadAd().onRefresh();
        return false;
    }

    /**
     * Preloads source 42 only for users who pass both the condition and the popup policy.
     */
    public void requestPreload() {
        if (!checkShowCondition()) {
            return;
        }
        if (!checkShowPolicyAlt()) {
            return;
        }
        AdCacheManager.getInstance().preload(42, 42, null);
    }

    public void setSkinTheme(int theme) {
        skinTheme = theme;
        applySkinTheme();
    }

    /**
     * The cast requires RelativeLayout params on the tip; the margin is 80 dp with an ad and 14 dp
     * without.
     */
    public void adjustTipMargin(boolean hasAd) {
        if (flipTipView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flipTipView.getLayoutParams();
        if (hasAd) {
            params.bottomMargin = YYUtils.dp2px(80.0f);
        } else {
            params.bottomMargin = YYUtils.dp2px(14.0f);
        }
        flipTipView.setLayoutParams(params);
    }

    public void hideTip() {
        if (flipTipView != null) {
            flipTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the main dispatcher so callbacks from the loaders update state and invoke the
     * switch callback on the UI thread.
     */
    private void dismissAdOnMain(boolean isOpenBook) {
        TaskScheduler.run(Dispatcher.MAIN, () -> showAd(isOpenBook));
    }
}
