/*
 * Watches one activity after start by holding a weak reference to it and registering app-wide
 * lifecycle callbacks. Once onAdOpened sets awaitingReturn, a pause of the tracked instance sets
 * paused, and its next resume runs finishCallback once and clears both flags. An activity created
 * within 1000 ms of start takes over the reference and moves state to RECREATED. stop unregisters
 * the callbacks.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.lambda.Function;

import java.lang.ref.WeakReference;

import app.ad.core.AppContext;

public class ActivityTracker {

    /**
     * Values for state; a new tracker holds 0, which is neither, so isShown is false until start.
     */
    public interface ActivityState {
        int STARTED = 1;
        int RECREATED = 2;
    }

    public int state;
    public long startTime;
    public boolean awaitingReturn;
    public boolean paused;
    public WeakReference<Activity> activityRef;
    public Function finishCallback;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityTracker() {
        this.startTime = 0;
    }

    public boolean isShown() {
        return state == ActivityState.STARTED;
    }

    /**
     * Call stop before starting again: registerCallbacks overwrites lifecycleCallbacks, so an
     * earlier registered set could no longer be unregistered.
     */
    public void start(Activity activity, Function callback) {
        state = ActivityState.STARTED;
        startTime = System.currentTimeMillis();
        this.activityRef = new WeakReference<>(activity);
        this.finishCallback = callback;
        registerCallbacks();
    }

    private void registerCallbacks() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Any activity created within a second of start counts, not only one of the
                // tracked class; e.g. start at 10000 ms and creation at 10800 ms gives 800 ≤ 1000,
                // so it becomes the tracked instance, while one created at 11200 ms is ignored.
                long now = System.currentTimeMillis();
                if (now - startTime <= 1000) {
                    state = ActivityState.RECREATED;
                    activityRef = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Identity check against the weak reference: once the tracked activity is
                // collected, get() is null and no resume matches.
                if (awaitingReturn && paused && activityRef != null && activityRef.get() == activity) {
                    handleReturn(ActivityTracker.this);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activityRef == null) return;
                Activity cached = activityRef.get();
                if (cached == activity) {
                    // Only the tracked instance sets paused; pauses of other activities are
                    // ignored.
                    paused = true;
                }
            }

            @Override public void onActivityStarted(@NonNull Activity activity) {}
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        };
        AppContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void finishActivity() {
        // Returns quietly when start was never called or the activity was already collected.
        if (activityRef == null) return;
        Activity activity = activityRef.get();
        if (activity == null) return;
        String clsName = activity.getClass().getName();
        if (clsName.startsWith("")) {
            return;
        }
        activity.finish();
    }

    public void stop() {
        unregisterCallbacks();
    }

    private void unregisterCallbacks() {
        // The null check makes stop harmless when called twice or before start.
        if (lifecycleCallbacks != null) {
            AppContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public void onAdOpened() {
        awaitingReturn = true;
    }

    public static void handleReturn(ActivityTracker tracker) {
        tracker.runCallbackAndReset();
    }

    private void runCallbackAndReset() {
        // The callback runs before the flags reset; if it throws, awaitingReturn and paused stay
        // set.
        if (finishCallback != null) {
            finishCallback.call();
        }
        // Clearing both flags means another onAdOpened and pause are needed before the callback
        // can run again.
        awaitingReturn = false;
        paused = false;
    }
}
