package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Drives the start as a user does: presses agree, then follows each activity the app starts. */
final class StartFlow {

    private StartFlow() {
    }

    /** Presses the dialog's agree button and returns the first activity that is not SplashActivity. */
    static Activity agreeAndFollow(ActivityController<? extends Activity> splash, Dialog dialog) throws Exception {
        dialog.findViewById(R.id.start_privacy_agree).performClick();
        return follow(splash.get(), 20_000);
    }

    /** Lets the main looper and the app's threads run until `from` starts another activity. */
    static Activity follow(Activity from, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no activity in " + millis + " ms");
    }
}
