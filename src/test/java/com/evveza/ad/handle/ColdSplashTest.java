package com.evveza.ad.handle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * A cold start after the privacy terms were agreed to: SplashActivity shows the partner's
 * stand-in splash ad (site 1) in its container, then moves on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ColdSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void splashShowsTheAdThenOpensMain() throws Exception {
        StartFlow.startToMain();
        while (StartFlow.nextStarted() != null) {
            // the first launch's starts are done with
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ViewGroup container = splash.getSplashContainer();
        boolean adShown = false;
        boolean mainOpened = false;
        long end = System.currentTimeMillis() + 30_000;
        while (!mainOpened && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            adShown |= container.getChildCount() > 0;
            Intent next = StartFlow.nextStarted();
            mainOpened = next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
            Thread.sleep(20);
        }
        assertTrue("no splash ad was shown", adShown);
        assertTrue("the splash did not move on to MainActivity", mainOpened);
    }
}
