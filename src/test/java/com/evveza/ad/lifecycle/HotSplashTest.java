package com.evveza.ad.lifecycle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evveza.ad.TestAdSdk;
import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The app comes back from the background: the ad lifecycle callbacks open the hot splash, which
 * shows the partner's stand-in splash ad (site 1) and then closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private static Intent nextHotSplash() {
        Intent next;
        while ((next = StartFlow.nextStarted()) != null) {
            if (next.getComponent() != null
                    && YYAdHotSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test public void hotSplashShowsTheAdAndCloses() throws Exception {
        TestAdSdk.init();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        nextHotSplash();
        // the user leaves the app for a while ...
        screen.pause().stop();
        Thread.sleep(1_100);
        // ... and comes back
        screen.restart();
        shadowOf(Looper.getMainLooper()).idle();
        Intent hot = nextHotSplash();
        assertNotNull("no hot splash was opened", hot);

        YYAdHotSplashActivity splash = Robolectric.buildActivity(YYAdHotSplashActivity.class, hot).setup().get();
        ViewGroup container = splash.getSplashContainer();
        boolean adShown = false;
        long end = System.currentTimeMillis() + 20_000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            adShown |= container.getChildCount() > 0;
            Thread.sleep(20);
        }
        assertTrue("no splash ad was shown", adShown);
        assertTrue("the hot splash did not close", splash.isFinishing());
    }
}
