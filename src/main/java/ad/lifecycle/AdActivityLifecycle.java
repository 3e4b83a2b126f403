/*
 * Tracks every activity of the application through lifecycle callbacks, keeping a creation-ordered
 * stack and a started count that separates foreground from background. On creation it hands the
 * activity to the popup handlers, adds a back button (and sometimes a night mask) to activities
 * ActivityRecord has not recorded, and posts attachAdCallbacks, which binds a cached reward or
 * insert ad to the activity's window through a wrapping Window.Callback. When the count rises from
 * zero after a background stay at least as long as the configured hot-splash interval, it
 * refreshes the welfare ad and may launch the hot splash activity. The stop that brings the count
 * to zero disables ads, unbinds the window wrappers and records lastBackgroundTime. Callers supply
 * ads in advance through setPendingResponse and setBackResponse.
 */
package ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.lorradex.rp.Stub_Standard_Portrait_Activity;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity;
import com.hihonor.adsdk.reward.RewardActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.lrz.coroutine.Dispatcher;
import com.galtedor.adsdk.MHRewardVideoActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qumeng.advlib.ui.front.InciteADActivity;
import com.sigmob.sdk.base.common.PortraitAdActivity;
import com.sigmob.sdk.base.common.PortraitTransparentAdActivity;
import com.evveza.ad.R;
import com.evveza.ad.partner.base.activity.SDKInsertActivity;
import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.lifecycle.insert.AdDebugView;
import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;
import com.evveza.ui.window.AdInsertWindowCallback;
import com.evveza.ui.window.AdRiWindowCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import ad.core.AdData;
import ma.my.m0.ma.mh.fullscreen.FullScreenAd;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.waterfall.AdSourceRegistry;
import ad.pool.AbsPoolManager;
import app.ad.common.AdConfig;
import ad.rewardpool.RewardInsertPool;
import ad.splash.pool.SplashPoolChecker;
import ad.popup.EnterAppPopAd;
import ad.popup.ExitAppPopAd;
import ad.popup.ExitReadPopAd;
import ad.popup.RelatedPopHandler;
import app.reader.cache.AdTimeTracker;
import app.ad.core.monitor.ActivityMonitor;
import ad.fullscreen.cache.FullScreenManager;
import app.ad.manager.AdManager;
import app.ad.record.ActivityRecord;
import app.task.core.scheduler.TaskScheduler;

/**
 * Holds no locks; its fields are read and written from the lifecycle callbacks and from the tasks
 * those callbacks post.
 */
public class AdActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared with getSimpleName, so any class with this simple name whose full name contains
     * packagePrefix counts as the main activity.
     */
    public final String mainActivityName = "MainActivity";
    public final String readActivityName = "ReadActivity";
    public final String hotSplashActivityName = "YYAdHotSplashActivity";
    /**
     * Matched with contains on the full class name, not with startsWith.
     */
    public final String packagePrefix = "com.evveza";
    public Activity mainActivity;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero or below means
     * no activity is started. The increment also happens before AppContext is ready, so early
     * starts are counted even though the ad logic is skipped for them.
     */
    private int startedCount;
    /**
     * Activities in creation order, removed on destroy: index 0 is the oldest still alive and the
     * last entry is the newest. Entries are strong references until onActivityDestroyed.
     */
    private final List<Activity> activityStack = new ArrayList<>();
    /**
     * Both wrappers are set by attachAdCallbacks for the latest ad activity, reset at the start of
     * each attach, and unbound when the app goes to background.
     */
    public AdRiWindowCallback rewardWindowCallback;
    public AdInsertWindowCallback insertWindowCallback;
    /**
     * True from launchHotSplash until the hot splash activity is destroyed, so only a splash
     * launched here triggers the enter-app popup.
     */
    private boolean hotSplashShown;
    public String currentActivityName;

    /**
     * When set, one qualifying hot start skips the splash, reports the pause time and clears the
     * flag.
     */
    private boolean hideOpenAd;

    /**
     * Called after the reading activity has left the stack. A pending listen-and-read flag is
     * consumed instead of showing the popup. Otherwise the exit-read popup is attached to the
     * oldest surviving activity, or to null when the stack is empty, unless that oldest one is
     * itself a reading activity.
     */
    private void onReadActivityClosed() {
        if (AdManager.getInstance().isClickListenAndRead()) {
            AdManager.getInstance().setClickListenAndRead(false);
            return;
        }
        if (!activityStack.isEmpty() && readActivityName.equals(activityStack.get(0).getClass().getSimpleName())) {
            // 堆栈底部是ReadActivity时不处理
            return;
        }
        Activity attachActivity = null;
        if (!activityStack.isEmpty()) {
            attachActivity = activityStack.get(0);
        }
        ExitReadPopAd.getInstance().attachActivity(attachActivity);
    }

    /** 等待绑定到下一个广告Activity的广告 */
    public WeakReference<AdData> pendingResponse;
    /**
     * Set when the started count reaches zero, and moved to the current time when a hot splash
     * launches, so the same pause is not measured twice.
     */
    private long lastBackgroundTime;
    /**
     * Set on going to background, cleared on a return within 30 s, and consumed by
     * consumeResumeCheck.
     */
    private boolean checkOnResume;
    private int showAdSiteId = 0;

    /**
     * The ad for the next ad activity's back button. It is used only if that activity is created
     * within 1000 ms of setBackResponse, and it is dropped after one such creation either way.
     */
    private WeakReference<AdData> backResponse = null;
    private long backResponseTime = 0;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        EnterAppPopAd.getInstance().setPendingActivity(activity);
        ExitAppPopAd.getInstance().recordPendingActivity(activity);
        ExitAppPopAd.getInstance().recordPendingActivity(activity);
        RelatedPopHandler.getInstance().setPendingActivity(activity);
        // Added before any branching, so onActivityDestroyed finds every created activity in the
        // stack.
        activityStack.add(activity);

        String name = activity.getClass().getName();
        String simpleName = activity.getClass().getSimpleName();
        // The main activity needs both the prefix in its full name and the exact simple name; any
        // other activity that ActivityRecord has not recorded is treated as an ad activity.
        if (name.contains(packagePrefix) && mainActivityName.equals(simpleName)) {
            mainActivity = activity;
            ActivityMonitor.getInstance().onMainActivityCreated();
            FullScreenManager.getInstance().init();
        } else if (!ActivityRecord.getInstance().isRecorded(name)) {
            // 广告Activity，插入返回按钮
            ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
            if (backResponse != null && backResponse.get() != null) {
                // The mask is added before the back button, so the button stays above it.
                if (backResponse.get().commonParams().getSlot().adContentItem.adConfig.sizeType == 80 && AppContext.isNightMode()) {
                    // 插入半透明遮罩
                    FrameLayout empty = new FrameLayout(activity);
                    empty.setBackgroundResource(R.color.yyad_color_mask_night_a50);
                    view.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            ImageView backBtn = new ImageView(activity);
            backBtn.setImageResource(R.mipmap.yyad_web_back);
            backBtn.setId(R.id.activity_back_button);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(YYUtils.dip2px(activity, 10.0F), YYUtils.dip2px(activity, 40.0F), 0, 0);
            view.addView(backBtn, params);
            // Example: setBackResponse at 5000 ms and creation at 5800 ms give 800 < 1000, so the
            // ad is tagged; creation at 6200 ms gives 1200, and the reference is only cleared.
            if (backResponse != null) {
                // 1秒内设置的广告才绑定到返回按钮
                if (System.currentTimeMillis() - backResponseTime < 1000) {
                    AdData response = backResponse.get();
                    if (response != null) {
                        // 缓存广告，用户点击后关闭Activity回调关闭状态
                        backBtn.setTag(R.id.ad_activity_back_btn, response);
                    }
                }
                backResponse.clear();
                backResponse = null;
            }

            // Only reward, insert and full-screen ads get onAdClose before the activity finishes,
            // so their close handling runs when the user leaves through this button.
            backBtn.setOnClickListener(v -> {
                Object response = v.getTag(R.id.ad_activity_back_btn);
                if (response instanceof AdData) {
                    AdData adData = (AdData) response;
                    if (adData instanceof BaseRewardAd || adData instanceof InsertAd || adData instanceof FullScreenAd)
                        adData.onAdClose();
                }
                activity.finish();
            });
        }

        // Posted rather than run inline, so attachAdCallbacks runs in a later message after this
        // callback has returned.
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            @Override
            public void run() {
                attachAdCallbacks(activity);
            }
        });

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (AppContext.isReady()) {
            // 条件满足时执行后续逻辑，否则仅增加计数
            if (AppContext.isActivated()) {
                // Only the start that lifts the count from zero runs this block, either a return
                // from background or the first start.
                if (startedCount <= 0) {
                    AdManager.getInstance().enableAd();
                    // A return within 30 s clears checkOnResume, so consumeResumeCheck then
                    // reports false.
                    if (System.currentTimeMillis() - lastBackgroundTime < 30 * 1000) {
                        // 30秒以内返回，不做恢复检查
                        checkOnResume = false;
                    }
                    int welfareDelay = AdConfig.getHotSplashInterval();
                    // A non-positive interval is raised to 1 s. Example: an interval of 0 becomes
                    // 1, so any stay of 1000 ms or more qualifies; an interval of 60 needs 60000
                    // ms.
                    if (welfareDelay <= 0)
                        welfareDelay = 1;
                    if ((System.currentTimeMillis() - lastBackgroundTime) >= welfareDelay * 1000L && (!activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity"))) {
                        // 拉取福利广告
                        AdManager.getInstance().getWelfareAd().onRefresh();
                    }
                    // The count is still raised before this early return, so the matching stop
                    // keeps it balanced.
                    if (AdManager.getInstance().shouldSkipHotSplash()) {
                        startedCount++;
                        return;
                    }
                    // No splash over the cold splash, the hot splash itself or the push activity,
                    // nor while AppContext reports hot splash as blocked.
                    if ((System.currentTimeMillis() - lastBackgroundTime) >= (welfareDelay * 1000L) &&
                            (!activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity")) &&
                            (!activity.getClass().getName().equals("com.evveza.ad.reader.activity.YYAdHotSplashActivity")) &&
                            (!activity.getClass().getName().equals("com.evveza.adreader.push.helper.PushActivity")) &&
                            (!AppContext.isHotSplashBlocked())) {
                        // 后台停留超过配置时长则出热启动
                        ActivityRecord.getInstance().onHotStart();
                        try {
                            // If source 1 is not a SplashPoolChecker, the cast throws, and the
                            // catch turns that into a plain pause-time report.
                            SplashPoolChecker checker = (SplashPoolChecker) AdSourceRegistry.getInstance().getSource(1);
                            // A splash is attempted when requests are switched on or the pool
                            // already holds a valid ad.
                            if (checker != null && (AdManager.getInstance().getHotSplashAd().isReqSwitchOn() || checker.hasValidAd())) {
                                if (!hideOpenAd) {
                                    // 加载开屏广告
                                    TaskScheduler.postDelayed(Dispatcher.MAIN, () -> launchHotSplash(activity), 50L);
                                } else {
                                    // Every path that shows no splash reports the pause with
                                    // false; only launchHotSplash reports it with true.
                                    AdTimeTracker.getInstance().accumulatePauseTime(lastBackgroundTime, false);
                                    hideOpenAd = false;
                                }
                            } else {
                                // 上报暂停时间.
                                AdTimeTracker.getInstance().accumulatePauseTime(lastBackgroundTime, false);
                            }
                        } catch (Exception e) {
                            AdTimeTracker.getInstance().accumulatePauseTime(lastBackgroundTime, false);
                            e.printStackTrace();
                        }
                    } else {
                        // 上报暂停时间.
                        AdTimeTracker.getInstance().accumulatePauseTime(lastBackgroundTime, false);
                    }
                }
            }
        }
        // Reached on every path except the skip-hot-splash return, which does its own increment.
        startedCount++;
    }

    /**
     * Reports the pause and then moves lastBackgroundTime to now. A later report, or
     * consumeResumeCheck, therefore measures from the splash launch; consumeResumeCheck returns
     * false until 30 s after the launch.
     */
    private void launchHotSplash(Activity activity) {
        AdManager.getInstance().getHotSplashAd().setExecuted(true);

        AdTimeTracker.getInstance().accumulatePauseTime(lastBackgroundTime, true);

        // 本次计时已结束，修改lastBackgroundTime到当前，使得计时不会重复
        this.lastBackgroundTime = System.currentTimeMillis();
        Intent it = new Intent(activity, YYAdHotSplashActivity.class);
        // If the hot splash activity is already on top, it is reused through onNewIntent instead
        // of a second instance being created.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("YYHotSplash", "Time " + System.currentTimeMillis());
        it.putExtras(bundle);
        activity.startActivity(it);

        // 标记已拉起热启动开屏
        hotSplashShown = true;
    }

    /**
     * currentActivityName and the foreground notice are updated for every activity, but the popup
     * handlers only see the app's own activities other than the hot splash.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivityName = activity.getClass().getName();

        AppContext.onAppForeground();
        if (!currentActivityName.contains("com.evveza") || (activity instanceof YYAdHotSplashActivity)) {
            return;
        }
        EnterAppPopAd.getInstance().setResumedActivity(activity);

        ExitReadPopAd.getInstance().setCurrentActivity(activity);

        RelatedPopHandler.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Ad SDK activities do not reach the monitor; only names containing the app prefix do.
        if (activity.getClass().getName().contains("com.evveza")) {
            ActivityMonitor.getInstance().onAppActivityPaused();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Mirrors the increments in onActivityStarted; the stop that brings the count to zero or
        // below marks the app as backgrounded.
        startedCount--;
        if (startedCount <= 0) {
            AdManager.getInstance().disableAd();

            resetAdWindows();

            checkOnResume = true;
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    /**
     * Unbinding leaves both fields set; they are replaced only on the next attachAdCallbacks.
     */
    private void resetAdWindows() {
        // App退到后台，解绑各类Window
        AppContext.onAppBackground();

        if (rewardWindowCallback != null)
            rewardWindowCallback.unbind();

        if (insertWindowCallback != null)
            insertWindowCallback.unbind();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    /**
     * Tells source 668 that a cached ad has been bound to a window; if the source is absent,
     * nothing happens.
     */
    private void onInsertAdAttached() {
        AbsPoolManager ad = (AbsPoolManager) AdSourceRegistry.getInstance().getSource(668);
        if (ad != null) {
            ad.markAttached();
        }
    }

    /**
     * Same as onInsertAdAttached, for source 667, which is cast to RewardInsertPool.
     */
    private void onRewardAdAttached() {
        AbsPoolManager ad = (RewardInsertPool) AdSourceRegistry.getInstance().getSource(667);
        if (ad != null) {
            ad.markAttached();
        }
    }

    /**
     * Runs for every created activity but acts only on the listed SDK activity classes. The ad is
     * picked in this order: the first cached reward ad, then the first cached insert ad, then the
     * pending ad, which is cleared once read. Both fields are reset first, so after a non-ad
     * activity they stay null.
     */
    private void attachAdCallbacks(Activity activity) {
        rewardWindowCallback = null;
        insertWindowCallback = null;
        if (AdManager.getInstance().getDebugConfig().isDebug()) {
            String a = "initRewardFull act: " + activity;
        }
        if (activity instanceof Stub_Standard_Portrait_Activity
                || activity instanceof MobRewardVideoActivity
                || activity instanceof PortraitADActivity
                || activity instanceof RewardvideoPortraitADActivity
                || activity instanceof RewardvideoLandscapeADActivity
                || activity instanceof KsRewardVideoActivity
                || activity instanceof InciteADActivity
                || activity instanceof com.vivo.mobilead.unified.reward.RewardVideoActivity
                || activity instanceof MHRewardVideoActivity
                || activity instanceof ApiRewardActivity
                || activity instanceof SDKInsertActivity
                || activity instanceof FeedDownloadActivity
                || activity instanceof KsFullScreenLandScapeVideoActivity
                || activity instanceof KsFullScreenVideoActivity
                || activity instanceof com.bririvan.sdk.ads.ui.RewardVideoActivity
                || activity instanceof PortraitAdActivity
                || activity instanceof PortraitTransparentAdActivity
                || activity instanceof RewardActivity
                || activity instanceof TTFullScreenVideoActivity
        ) {
            AdData response = getRewardAd();
            if (response == null) {
                response = getInsertAd();
            }
            if (response == null && pendingResponse != null) {
                response = pendingResponse.get();
                pendingResponse = null;
            }
            // Only reward responses and insert-interface ads get touch listeners on the whole
            // decor view.
            if (response instanceof RewardAdResponse || response instanceof InsertAdInterface) {
                List<View> views = new ArrayList<>();
                views.add(activity.getWindow().getDecorView());
                response.setTouchListeners(views, 100);
            }

            // adType 4 takes the reward path and 5 the insert path; any other type gets no
            // wrapper. In both paths the current window callback is passed to the wrapper's
            // constructor before the wrapper is installed.
            if (response != null) {
                if (response.commonParams().getExtra().adType == 4) {
                    onRewardAdAttached();
                    Window.Callback callback = activity.getWindow().getCallback();
                    rewardWindowCallback = new AdRiWindowCallback(activity.getWindow(), callback);
                    rewardWindowCallback.bindResponse(response);
                    activity.getWindow().setCallback(rewardWindowCallback);
                } else if (response.commonParams().getExtra().adType == 5) {
                    onInsertAdAttached();
                    // In debug mode a full-size AdDebugView is laid over the insert ad activity.
                    if (AdManager.getInstance().getDebugConfig().isDebug()) {
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        AdDebugView debugView = new AdDebugView(activity);
                        decorView.addView(debugView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    }

                    Window.Callback callback = activity.getWindow().getCallback();
                    insertWindowCallback = new AdInsertWindowCallback(activity.getWindow(), callback);
                    insertWindowCallback.bindResponse(response);
                    activity.getWindow().setCallback(insertWindowCallback);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
        String simpleName = activity.getClass().getSimpleName();
        // The activity has already been removed from the stack, so onReadActivityClosed sees the
        // stack without the closing reading activity.
        if (readActivityName.equals(simpleName)) {
            onReadActivityClosed();
        }
        // The flag restricts this to a splash started by launchHotSplash and is cleared, so a
        // later destroy of a hot splash activity does nothing.
        if (hotSplashActivityName.equals(simpleName) && hotSplashShown) {
            hotSplashShown = false;
            EnterAppPopAd.getInstance().setStartPosition(2);
            if (!activityStack.isEmpty()) {
                // Most recently created activity still alive, the one under the hot splash.
                EnterAppPopAd.getInstance().attachActivity(activityStack.get(activityStack.size() - 1));
            }
        }
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * 后台超过30秒后回到前台时返回true，只消费一次
     */
    public boolean consumeResumeCheck() {
        // Example: background at 10000 ms and a call at 45000 ms give 35000 ≥ 30000, so the result
        // is true if checkOnResume is still set. The flag is cleared whatever the result.
        boolean check = checkOnResume && (System.currentTimeMillis() - lastBackgroundTime >= 30 * 1000);
        checkOnResume = false;
        return check;
    }

    /**
     * Returns index 0 of source 668's cached list; null when the source is absent or the list is
     * empty.
     */
    public AdData getInsertAd() {
        AbsPoolManager ad = (AbsPoolManager) AdSourceRegistry.getInstance().getSource(668);
        if (ad == null)
            return null;

        List list = ad.getCachedAds();
        if (list.isEmpty())
            return null;

        return (AdData) list.get(0);
    }

    /**
     * Same as getInsertAd, for source 667 cast to RewardInsertPool.
     */
    public AdData getRewardAd() {
        AbsPoolManager ad = (RewardInsertPool) AdSourceRegistry.getInstance().getSource(667);
        if (ad == null)
            return null;

        List list = ad.getCachedAds();
        if (list.size() <= 0)
            return null;

        return (AdData) list.get(0);
    }

    /**
     * The newest activity still alive by creation order, which need not be the visible one.
     */
    public Activity getTopActivity() {
        if (activityStack.size() <= 0)
            return null;

        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Empty string when no activity is alive; otherwise the full class name of the newest one.
     */
    public String getTopActivityName() {
        if (activityStack.size() <= 0)
            return "";

        return activityStack.get(activityStack.size() - 1).getClass().getName();
    }

    /**
     * App是否在后台
     */
    public boolean isInBackground() {
        // True only when the count is exactly zero.
        return startedCount == 0;
    }

    public boolean isHideOpenAd() {
        return hideOpenAd;
    }

    /**
     * False before any resume; otherwise judged by the app prefix in the full name of the last
     * resumed activity.
     */
    public boolean isInAppActivity() {
        if (TextUtils.isEmpty(currentActivityName))
            return false;

        return currentActivityName.contains("com.evveza");
    }

    /**
     * 缓存广告，绑定到下一个广告Activity
     * @param response 激励，插屏
     */
    public void setPendingResponse(AdData response) {
        // Held weakly, so the ad may be collected before an ad activity appears; attachAdCallbacks
        // then finds null here.
        pendingResponse = new WeakReference<>(response);
    }

    public void setHideOpenAd(boolean hideOpenAd) {
        this.hideOpenAd = hideOpenAd;
    }

    public void setBackResponse(AdData response) {
        // Records the time that starts the 1000 ms window checked in onActivityCreated.
        this.backResponse = new WeakReference<>(response);
        this.backResponseTime = System.currentTimeMillis();
    }

    public void setShowAdSiteId(int showAdSiteId) {
        this.showAdSiteId = showAdSiteId;
    }

    /**
     * Walks from the newest activity downward and finishes those whose class name starts with one
     * of the listed prefixes, stopping at the first that does not match. Example: a stack of main,
     * read, adA, adB finishes adB, then adA, and stops at read.
     */
    public void finishAdActivities() {
        if (activityStack.size() <= 0)  {
            return;
        }
        for (int i = activityStack.size() -1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            String name = activityStack.get(i).getClass().getName();
            if (name.startsWith("com.baidu.mobads.sdk")
                    || name.startsWith("com.qq.e")
                    || name.startsWith("com.bytedance.sdk.openadsdk")
                    || name.startsWith("com.lorradex")
            ){
                activity.finish();
            } else {
                break;
            }
        }
    }

}
