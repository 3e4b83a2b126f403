/*
 * Drives ad behavior from activity lifecycle events. It tracks activities that are created but not
 * yet destroyed, and a count of those started but not stopped; when the count falls to zero the
 * time is stored, and a later start after the configured interval opens the hot splash unless a
 * one-time skip flag is set. Creating the main activity uploads ad data and loads the enter-app
 * pop, web view activities get an overlaid back button, pauses flush ad caches by class name, and
 * resumes hand the activity to the pop handlers. Destroying the last reader activity loads the
 * exit-read pop, and destroying a hot splash opened here attaches the enter-app pop.
 */
package com.evveza.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galtedor.adsdk.WebViewActivity;
import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bi.AdStorageManager;
import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.ad.reader.handle.YYEnterAppPopHandle;
import com.evveza.ad.reader.handle.YYExitReadPopHandle;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.pool.ReadAdPool;
import com.evveza.ad.touch.FullScreenCache;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

import ad.popup.EnterAppPopAd;

public class YYAdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * These names are compared with getSimpleName() in the create and destroy callbacks, but
     * onActivityPaused tests them with contains() on the full class name, so there any class whose
     * name includes the text matches.
     */
    final String MAIN_ACTIVITY = "MainActivity";
    final String READ_ACTIVITY = "ReadActivity";
    final String SPLASH_ACTIVITY = "SplashActivity";
    final String HOT_SPLASH_ACTIVITY = "YYAdHotSplashActivity";
    /**
     * Package prefix tested with contains() on full class names; only activities of the app's own
     * package flush AdStorageManager on pause and become the pop handlers' top activity on resume.
     */
    final String TAG_ACTIVITY = "com.evveza";
    /**
     * Kept in creation order and shrunk on destroy, so index 0 is the oldest live activity and the
     * last index the newest.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * One-shot: while it is true, a qualifying return to the foreground skips the hot splash and
     * clears it.
     */
    private boolean isHideOpenAd;
    /**
     * Starts minus stops; zero means no activity is visible.
     */
    private int mActivityCount;
    /**
     * Wall-clock milliseconds; it starts at 0, so the first start of the process sees a span equal
     * to the current epoch time and passes the interval check.
     */
    private long mTimeOfBackground;
    /**
     * Set when this opened the hot splash; its close then brings the enter-app pop.
     */
    private boolean hotSplashShown;

    /**
     * Runs after the destroyed activity was removed from the list, so it gives up while any other
     * ReadActivity is still alive; otherwise it hands the oldest live activity, or null when none
     * remain, to the exit-read pop if its handle exists.
     */
    private void handleShowExitReadPopAd() {
        // 仅ReadActivity.onDestroy才会触发
        for (Activity a : activities) {
            if (READ_ACTIVITY.equals(a.getClass().getSimpleName())) {
                return;
            }
        }
        if (YYExitReadPopHandle.handle != null) {
            Activity activity = !activities.isEmpty() ? activities.get(0) : null;
            YYExitReadPopHandle.handle.loadAd(activity);
        }
    }

    public boolean isBackground() {
        // 没有正在显示的activity
        return mActivityCount == 0;
    }

    /**
     * Added before the name checks, so the list includes this activity from creation on.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        activities.add(activity);
        if (MAIN_ACTIVITY.equals(activity.getClass().getSimpleName())) {
            AdStorageManager.getInstance().uploadAdData();
            FullScreenCache.getInstance().initClickInfo();
            YYEnterAppPopHandle.getInstance().loadAd(activity);
        } else if (activity instanceof WebViewActivity) {
            // DecorView is a FrameLayout, so FrameLayout params place a 30dp square back icon 16dp
            // from the left and 48dp from the top over the page; tapping it finishes the activity.
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.yyad_vector_back);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(YYUtils.dip2px(activity, 30), YYUtils.dip2px(activity, 30));
            layoutParams.setMargins(YYUtils.dip2px(activity, 16), YYUtils.dip2px(activity, 48), 0, 0);
            viewGroup.addView(imageView, layoutParams);
            imageView.setOnClickListener(v -> activity.finish());
        }
    }

    /**
     * The hot-start check reads the count before this activity is counted, so it runs only for a
     * start that ends a background period; the increment at the end happens whether or not privacy
     * consent was given.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (YYAdSdk.isUserAgreePrivacy()) {
            // 从后台回到前台且超过设定时长时，展示热启动开屏
            if (mActivityCount <= 0) {
                // The interval is in seconds; a zero or negative setting becomes 1 second.
                int hotSpanTime = YYAdShp.getHotStartSplashTime();
                if (hotSpanTime <= 0) {
                    hotSpanTime = 1;
                }
                // Example: stored at 10,000 ms and restarted at 14,500 ms, an interval of 3 gives
                // 4,500 >= 3,000 and shows the splash; an interval of 5 gives 4,500 < 5,000 and
                // shows nothing.
                long span = System.currentTimeMillis() - mTimeOfBackground;
                // Starts of these three classes, compared by full name, never open it.
                if (span >= (hotSpanTime * 1000L)
                        && !activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity")
                        && !activity.getClass().getName().equals("com.evveza.ad.activity.HotSplashActivity")
                        && !activity.getClass().getName().equals("com.evveza.adreader.push.helper.PushActivity")) {
                    // A failing startActivity is only logged, and hotSplashShown stays unset.
                    try {
                        if (!isHideOpenAd) {
                            mTimeOfBackground = System.currentTimeMillis();
                            Intent intent = new Intent(activity, YYAdHotSplashActivity.class);
                            // SINGLE_TOP reuses the hot splash if it is already on top instead of
                            // stacking another; the extra carries the launch time as text under
                            // "YYHotSplash".
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("YYHotSplash", "Time " + System.currentTimeMillis());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            // Marks this launch so onActivityDestroyed attaches the enter-app pop
                            // once it closes.
                            hotSplashShown = true;
                        } else {
                            isHideOpenAd = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mActivityCount++;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    /**
     * Checks are independent, so one pause can flush several stores:
     * com.evveza.ad.reader.activity.YYAdHotSplashActivity contains both the package prefix and
     * "SplashActivity", so it triggers PauseSave and AdLoader's pauseSave.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = activity.getClass().getName();
        if (activityName.contains(TAG_ACTIVITY)) {
            AdStorageManager.getInstance().PauseSave();
        }

        if (activityName.contains(READ_ACTIVITY)) {
            ReadAdPool.getInstance().pauseSave();
        }
        if (activityName.contains(SPLASH_ACTIVITY) || activityName.contains(HOT_SPLASH_ACTIVITY)) {
            AdLoader.getInstance().pauseSave();
        }

    }

    /**
     * Only app-package activities are recorded as top resumed, and each pop handler only when its
     * static handle exists.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity.getClass().getName().contains(TAG_ACTIVITY)) {
            if (YYEnterAppPopHandle.handle != null) {
                YYEnterAppPopHandle.handle.setTopResumedActivity(activity);
            }
            if (YYExitReadPopHandle.handle != null) {
                YYExitReadPopHandle.handle.setTopResumedActivity(activity);
            }
        }
    }

    /**
     * Recording the time when the count reaches zero starts the interval that onActivityStarted
     * compares against.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mActivityCount--;
        if (mActivityCount <= 0) {
            mTimeOfBackground = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal comes first so the exit-read check and the list lookup below see only activities
        // still alive.
        activities.remove(activity);
        if (READ_ACTIVITY.equals(activity.getClass().getSimpleName())) {
            handleShowExitReadPopAd();
        }
        // the enter-app pop after the hot start this opened, at its second position, as
        // AdActivityLifecycle does for the hot start it opens
        if (HOT_SPLASH_ACTIVITY.equals(activity.getClass().getSimpleName()) && hotSplashShown) {
            // Cleared first, so each launch from onActivityStarted attaches the pop on one destroy
            // only.
            hotSplashShown = false;
            EnterAppPopAd.getInstance().setStartPosition(2);
            // With no live activity left, the start position is still set but nothing is attached.
            if (!activities.isEmpty()) {
                // Most recently created activity still alive, the one under the hot splash.
                EnterAppPopAd.getInstance().attachActivity(activities.get(activities.size() - 1));
            }
        }
    }

    /**
     * Sets the one-shot skip consumed by the next hot-start check in onActivityStarted.
     */
    public void setHideOpenAd(boolean isHideOpenAd) {
        this.isHideOpenAd = isHideOpenAd;
    }
}
