package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.evveza.ad.hook.InstrumentationProxy;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Drives the start as a user does: presses agree, then follows each activity the app starts. */
public final class StartFlow {

    private StartFlow() {
    }

    /**
     * The app's start as a user makes it (the BackendServer is already running): SplashActivity
     * launched as the launcher launches it, agree pressed if the privacy agreement shows (it shows
     * on the first launch of a run only), then the app followed to the MainActivity it opens.
     */
    public static MainActivity startToMain() throws Exception {
        return startToMainScreen().get();
    }

    /** As startToMain, with the MainActivity's controller, for a test that leaves it and comes back. */
    public static ActivityController<MainActivity> startToMainScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.start_privacy_agree) != null) {
            dialog.findViewById(R.id.start_privacy_agree).performClick();
        }
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(MainActivity.class, next).setup();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(splash.get().getClass().getSimpleName() + " did not open MainActivity");
    }

    /** Presses the dialog's agree button and returns the first activity that is not SplashActivity. */
    public static Activity agreeAndFollow(ActivityController<? extends Activity> splash, Dialog dialog) throws Exception {
        dialog.findViewById(R.id.start_privacy_agree).performClick();
        return follow(splash.get(), 20_000);
    }

    /** Lets the main looper and the app's threads run until `from` starts another activity. */
    public static Activity follow(Activity from, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no activity in " + millis + " ms");
    }

    /**
     * The intent of the next activity the app started, taken off the record; null when none. Once the
     * SDK start installed the start hook, ActivityThread's instrumentation is its InstrumentationProxy,
     * which hands each start it lets through to the instrumentation it wraps: that one's shadow
     * records the start (shadowOf(app).getNextStartedActivity() reads the proxy's, which stays empty).
     */
    public static Intent nextStarted() {
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(unhooked()), "getNextStartedActivity");
    }

    /** The instrumentation Robolectric gave ActivityThread, under the start hook's proxies if any. */
    static Instrumentation unhooked() {
        Instrumentation instrumentation = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
        while (instrumentation instanceof InstrumentationProxy) {
            instrumentation = ((InstrumentationProxy) instrumentation).oldInstrumentation;
        }
        return instrumentation;
    }

    /** The intent of the next activity started of that class, passing over other starts. */
    public static Intent nextStarted(Class<? extends Activity> activity) {
        Intent intent;
        do {
            intent = nextStarted();
            if (intent == null) {
                throw new AssertionError(activity.getSimpleName() + " was not opened");
            }
        } while (intent.getComponent() == null || !activity.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Lets the main looper and the app's threads run until the condition holds; false after 30 s
     * (a loaded machine may need that long for an ad to arrive).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; LockSupport.parkNanos(50_000_000L)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
